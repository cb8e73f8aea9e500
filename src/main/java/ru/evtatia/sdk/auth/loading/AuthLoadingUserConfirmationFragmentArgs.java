/*
 * Carries one required, non-null EnrollmentProcess under the key "process" for the auth loading
 * user confirmation screen, and converts it to and from Bundle and SavedStateHandle. The two
 * static readers check that the key is present and the value non-null before storing it, and throw
 * IllegalArgumentException otherwise. The Builder gathers the same value and hands its map to the
 * private constructor, which copies it. toBundle and toSavedStateHandle write the stored value
 * back under the same key the readers look for.
 */
package ru.evtatia.sdk.auth.loading;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import java.io.Serializable;
import java.util.HashMap;

import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess;
import ru.evtatia.sdk.auth.api.login.ArgumentChecker;
import ru.evtatia.sdk.auth.api.login.StringBuilderFactory;

import text.ClassMessages;

public class AuthLoadingUserConfirmationFragmentArgs implements NavArgs {
    /**
     * Holds at most one entry, keyed "process"; every public way of making an instance stores a
     * non-null value there.
     */
    private final HashMap arguments = new HashMap();

    private AuthLoadingUserConfirmationFragmentArgs() {
    }

    /**
     * Copies the given argument map.
     *
     * @param argumentsMap arguments
     */
    private AuthLoadingUserConfirmationFragmentArgs(HashMap argumentsMap) {
        // Copies the entries rather than keeping the builder's map, so later setProcess calls on a
        // Builder do not change an instance it already built.
        arguments.putAll(argumentsMap);
    }

    /**
     * Extract arguments from bundle.
     *
     * @param bundle arguments
     * @return {@link AuthLoadingUserConfirmationFragmentArgs}
     */
    public static @NonNull
    AuthLoadingUserConfirmationFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AuthLoadingUserConfirmationFragmentArgs __result =
                new AuthLoadingUserConfirmationFragmentArgs();
        // A missing key is an error rather than a default, because the argument has no default
        // value.
        if (ArgumentChecker.hasArgument(AuthLoadingUserConfirmationFragmentArgs.class, bundle, "process")) {
            EnrollmentProcess process;
            // The test is on the declared class, not the stored object, so it gives the same
            // answer on every call; a class that is neither Parcelable nor Serializable fails here
            // before the bundle is read.
            if (Parcelable.class.isAssignableFrom(EnrollmentProcess.class)
                    || Serializable.class.isAssignableFrom(EnrollmentProcess.class)) {
                process = (EnrollmentProcess) bundle.get("process");
            } else {
                throw new UnsupportedOperationException(
                        ClassMessages.of(EnrollmentProcess.class, " must implement Parcelable or Serializable or must be an Enum."));
            }
            // A key that is present but mapped to null is rejected just like a missing key, only
            // with a different message.
            if (process == null) {
                throw new IllegalArgumentException("Argument \"process\" is marked as non-null but was "
                        + "passed a null value.");
            }
            __result.arguments.put("process", process);
        } else {
            throw new IllegalArgumentException("Required argument \"process\" is missing "
                    + "and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Extract arguments from {@link SavedStateHandle}.
     *
     * @param savedStateHandle arguments
     * @return {@link AuthLoadingUserConfirmationFragmentArgs}
     */
    public static @NonNull
    AuthLoadingUserConfirmationFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        AuthLoadingUserConfirmationFragmentArgs __result = new AuthLoadingUserConfirmationFragmentArgs();
        // Unlike fromBundle, no Parcelable or Serializable check is made here; the value is cast
        // straight from the handle.
        if (savedStateHandle.contains("process")) {
            EnrollmentProcess process;
            process = (EnrollmentProcess) savedStateHandle.get("process");
            if (process == null) {
                throw new IllegalArgumentException("Argument \"process\" is marked as non-null but was "
                        + "passed a null value.");
            }
            __result.arguments.put("process", process);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"process\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Getting app process from argument.
     *
     * @return {@link EnrollmentProcess}
     */
    @SuppressWarnings("unchecked")
    public @NonNull
    EnrollmentProcess getProcess() {
        // Non-null for instances made through fromBundle, fromSavedStateHandle or the Builder,
        // since each of them stores a checked value.
        return (EnrollmentProcess) arguments.get("process");
    }

    /**
     * Writes the stored process under "process"; if the map has no entry, the returned Bundle is
     * empty.
     */
    @SuppressWarnings("unchecked")
    public @NonNull
    Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("process")) {
            EnrollmentProcess process = (EnrollmentProcess) arguments.get("process");
            // Parcelable is tried first, so a class implementing both interfaces is stored as a
            // Parcelable; a null value also takes this branch, since casting null succeeds.
            if (Parcelable.class.isAssignableFrom(EnrollmentProcess.class) || process == null) {
                __result.putParcelable("process", (Parcelable) Parcelable.class.cast(process));
            } else if (Serializable.class.isAssignableFrom(EnrollmentProcess.class)) {
                __result.putSerializable("process", (Serializable) Serializable.class.cast(process));
            } else {
                throw new UnsupportedOperationException(
                        ClassMessages.of(EnrollmentProcess.class, " must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return __result;
    }

    /**
     * Mirrors toBundle, using the same type order and the same failure for unsupported types, but
     * fills a new SavedStateHandle.
     */
    @SuppressWarnings("unchecked")
    public @NonNull
    SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("process")) {
            EnrollmentProcess process = (EnrollmentProcess) arguments.get("process");
            if (Parcelable.class.isAssignableFrom(EnrollmentProcess.class) || process == null) {
                __result.set("process", (Parcelable) Parcelable.class.cast(process));
            } else if (Serializable.class.isAssignableFrom(EnrollmentProcess.class)) {
                __result.set("process", (Serializable) Serializable.class.cast(process));
            } else {
                throw new UnsupportedOperationException(
                        ClassMessages.of(EnrollmentProcess.class, " must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AuthLoadingUserConfirmationFragmentArgs that = (AuthLoadingUserConfirmationFragmentArgs) object;
        // An instance holding the key never equals one without it, even if both getProcess calls
        // would return null.
        if (arguments.containsKey("process") != that.arguments.containsKey("process")) {
            return false;
        }
        return getProcess() == null ? that.getProcess() == null : getProcess().equals(that.getProcess());
    }

    /**
     * With a single field this is 31 + the process hash, for example 31 + 7 = 38, or 31 when the
     * process is null.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + ((getProcess() != null) ? getProcess().hashCode() : 0);
        return result;
    }

    /**
     * Appends the process's string form and a closing brace after the class-name prefix.
     */
    @Override
    public String toString() {
        return StringBuilderFactory.create("AuthLoadingUserConfirmationFragmentArgs{process=")
                .append(getProcess())
                .append("}")
                .toString();
    }

    /**
     * Builder class for extract params from argument.
     */
    public static final class Builder {
        /**
         * Same key layout as the outer class, so build can pass this map directly to the copying
         * constructor.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Extract arguments from {@link EnrollmentProcess}.
         *
         * @param process process
         */
        public Builder(@NonNull EnrollmentProcess process) {
            // Rejects null up front, so build never produces an instance without a process.
            if (process == null) {
                throw new IllegalArgumentException("Argument \"process\" is marked as non-null but was "
                        + "passed a null value.");
            }
            arguments.put("process", process);
        }

        /**
         * Extract existing arguments from {@link AuthLoadingUserConfirmationFragmentArgs}.
         *
         * @param original processs
         */
        public Builder(@NonNull AuthLoadingUserConfirmationFragmentArgs original) {
            // Copies the original's entries, so changes made through this Builder leave the
            // original unchanged.
            arguments.putAll(original.arguments);
        }

        /**
         * Builds {@link AuthLoadingUserConfirmationFragmentArgs} from the collected arguments.
         *
         * @return {@link AuthLoadingUserConfirmationFragmentArgs}
         */
        public @NonNull
        AuthLoadingUserConfirmationFragmentArgs build() {
            // Each call makes a new instance from a copy of the current map, so one Builder can
            // produce several independent instances.
            AuthLoadingUserConfirmationFragmentArgs result = new AuthLoadingUserConfirmationFragmentArgs(arguments);
            return result;
        }

        /**
         * Getting model from arguments.
         *
         * @return {@link EnrollmentProcess}
         */
        @SuppressWarnings("unchecked")
        public @NonNull
        EnrollmentProcess getProcess() {
            return (EnrollmentProcess) arguments.get("process");
        }

        /**
         * Set process to arguments builder.
         *
         * @param process {@link EnrollmentProcess}
         * @return {@link Builder}
         */
        public @NonNull
        Builder setProcess(@NonNull EnrollmentProcess process) {
            // Same null rule as the constructor; returns this so calls can be chained.
            if (process == null) {
                throw new IllegalArgumentException("Argument \"process\" is marked as non-null but was "
                        + "passed a null value.");
            }
            arguments.put("process", process);
            return this;
        }
    }
}
