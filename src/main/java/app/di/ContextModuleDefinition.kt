/*
 * Registers the given context as a singleton Context definition and also adds its holder to
 * module.c while module.a is true.
 */
package app.di

import android.content.Context

class ContextModuleDefinition(val context: Context) : (V8.a_2) -> Unit {

  override fun invoke(module: V8.a_2) {
    val beanDefinition: R8.a_2<Context> = R8.a_2(
      Y8.b.c,
      Context::class,
      { _, _ -> context },
      R8.b.Singleton
    )
    val providerHolder = T8.c_2(beanDefinition)
    module.a(providerHolder)
    if (module.a) {
      module.c.add(providerHolder)
    }
  }

}
