/*
 * Supplies a Fragment to Dagger by calling AuthLoadingModule's
 * providesAuthLoadingUserConfirmationFragment with a Router, ProcessMapper and ResourceMapper
 * taken from their providers. get() pulls a fresh value from each provider on every call and hands
 * them to the static method, which also runs the null check. create is the static way to build the
 * factory from the module and the three providers.
 */
package ru.evtatia.sdk.auth.loading.di;

import androidx.fragment.app.Fragment;

import ru.evtatia.sdk.auth.router.ProcessMapper;
import ru.evtatia.sdk.auth.router.Router;
import ru.evtatia.sdk.auth.utils.ResourceMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthLoadingModule_ProvidesAuthLoadingUserConfirmationFragmentFactory implements Factory<Fragment> {
  // Module instance whose method actually builds the fragment; held, not copied.
  private final AuthLoadingModule module;

  private final Provider<Router> routerProvider;

  private final Provider<ProcessMapper> processMapperProvider;

  private final Provider<ResourceMapper> resourceMapperProvider;

  public AuthLoadingModule_ProvidesAuthLoadingUserConfirmationFragmentFactory(
      AuthLoadingModule module, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
  }

  @Override
  public Fragment get() {
    // The providers are read on every call, so whether the fragment's dependencies are shared or
    // new depends on how each provider is scoped.
    return providesAuthLoadingUserConfirmationFragment(module, routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get());
  }

  public static AuthLoadingModule_ProvidesAuthLoadingUserConfirmationFragmentFactory create(
      AuthLoadingModule module, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider) {
    return new AuthLoadingModule_ProvidesAuthLoadingUserConfirmationFragmentFactory(module, routerProvider, processMapperProvider, resourceMapperProvider);
  }

  public static Fragment providesAuthLoadingUserConfirmationFragment(
      AuthLoadingModule instance, Router router, ProcessMapper processMapper,
      ResourceMapper resourceMapper) {
    Fragment fragment = instance.providesAuthLoadingUserConfirmationFragment(router, processMapper, resourceMapper);
    // Dagger's checkNotNull throws NullPointerException if the module returns null, so a null
    // fragment is never handed to the graph.
    Preconditions.checkNotNull(fragment);
    return fragment;
  }
}
