/*
 * Holds one shared constant: a set built by K_2.x from two y7.c_2 values naming annotations.
 */
package app.markdown;

import A0.K_2;

import java.util.Set;

public final class ReservedAnnotations {
    public static final Set<y7.c_2> noInferAnnotations = K_2.x(new y7.c_2[]{new y7.c_2("kotlin.internal.NoInfer"), new y7.c_2("kotlin.internal.Exact")});
}
