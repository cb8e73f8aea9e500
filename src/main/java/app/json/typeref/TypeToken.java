/*
 * Captures a full generic type, canonicalized with Gson's internal type helpers, along with its
 * raw class and a cached hash. Either subclass anonymously so the type argument is read from the
 * generic superclass, or pass a Type directly. Equality compares the canonical types, so two
 * tokens built either way for the same type are equal.
 */
package app.json.typeref;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Holds a generic type together with its raw class.
 */
public class TypeToken<T> {

    public final Type type;
    public final int hash;
    public final Class<? super T> rawType;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // Direct construction or a raw subclass gives a plain Class superclass, leaving no
        // argument to capture.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        type = com.google.gson.internal.$Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(type);
        hash = type.hashCode();
    }


    public TypeToken(Type type) {
        Objects.requireNonNull(type);
        this.type = com.google.gson.internal.$Gson$Types.canonicalize(type);
        rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(this.type);
        hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken<?>
                && com.google.gson.internal.$Gson$Types.equals(this.type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return com.google.gson.internal.$Gson$Types.typeToString(type);
    }

}
