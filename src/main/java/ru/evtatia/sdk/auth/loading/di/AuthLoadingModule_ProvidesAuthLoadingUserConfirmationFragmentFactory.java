package ru.evtatia.sdk.auth.loading.di;

import androidx.fragment.app.Fragment;

import ru.evtatia.sdk.auth.router.ProcessMapper;
import ru.evtatia.sdk.auth.router.Router;
import ru.evtatia.sdk.auth.utils.ResourceMapper;

import factory.AppUpdateInfoMapper;

import provider.InstanceProvider;

import checks.ComponentPicker;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthLoadingModule_ProvidesAuthLoadingUserConfirmationFragmentFactory implements AppUpdateInfoMapper<Fragment> {
  private final AuthLoadingModule module;

  private final InstanceProvider<Router> routerProvider;

  private final InstanceProvider<ProcessMapper> processMapperProvider;

  private final InstanceProvider<ResourceMapper> resourceMapperProvider;

  public AuthLoadingModule_ProvidesAuthLoadingUserConfirmationFragmentFactory(
      AuthLoadingModule module, InstanceProvider<Router> routerProvider,
      InstanceProvider<ProcessMapper> processMapperProvider,
      InstanceProvider<ResourceMapper> resourceMapperProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
  }

  @Override
  public Fragment get() {
    // The providers are resolved at call time, not at construction, so each call uses whatever
    // instances they return then.
    return providesAuthLoadingUserConfirmationFragment(module, routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get());
  }

  public static AuthLoadingModule_ProvidesAuthLoadingUserConfirmationFragmentFactory create(
      AuthLoadingModule module, InstanceProvider<Router> routerProvider,
      InstanceProvider<ProcessMapper> processMapperProvider,
      InstanceProvider<ResourceMapper> resourceMapperProvider) {
    return new AuthLoadingModule_ProvidesAuthLoadingUserConfirmationFragmentFactory(module, routerProvider, processMapperProvider, resourceMapperProvider);
  }

  // Both get() and outside callers go through this static method, so the module call and the check
  // that follows stay in one place.
  public static Fragment providesAuthLoadingUserConfirmationFragment(
      AuthLoadingModule instance, Router router, ProcessMapper processMapper,
      ResourceMapper resourceMapper) {
    Fragment fragment = instance.providesAuthLoadingUserConfirmationFragment(router, processMapper, resourceMapper);
    ComponentPicker.checkNotNull(fragment);
    return fragment;
  }
}
