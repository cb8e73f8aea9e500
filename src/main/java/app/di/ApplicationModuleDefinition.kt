/*
 * Registers the given context, cast to Application, as a singleton definition, then files the same
 * holder in module.d under a key built for each of Context and Application. If the context is not
 * an Application, the cast throws ClassCastException when the factory runs.
 */
package app.di

import android.app.Application
import android.content.Context
import kotlin.reflect.KClass

class ApplicationModuleDefinition(
  private val context: Context
) : (V8.a_2) -> Unit {

  override operator fun invoke(module: V8.a_2) {
    val beanDefinition: R8.a_2<Application> = R8.a_2<Application>(
      Y8.b.c,
      Application::class,
      { _, _ ->
        context as Application
      },
      R8.b.Singleton
    )
    val providerHolder = T8.c_2(beanDefinition)
    module.a(providerHolder)

    if (module.a) {
      module.c.add(providerHolder)
    }

    val types = arrayOf(Context::class, Application::class)
    // Rebuilds f with room for the old entries plus two; for example, an empty f becomes [Context,
    // Application], with earlier entries kept first.
    beanDefinition.f = ArrayList<KClass<*>>(beanDefinition.f.size + types.size).run {
      addAll(beanDefinition.f)
      addAll(types)
      (this as List<KClass<*>>)
    }

    types.forEach {
      val handlerKey = g0.d_2.m(
        it,
        providerHolder.a.c,
        providerHolder.a.a_5
      )
      module.d[handlerKey] = providerHolder
    }
  }

}
