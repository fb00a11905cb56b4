/*
 * Fills a MainActivity's mainViewModelFactory and sourceDao fields from two providers.
 * injectMembers asks each provider for a value on every call, factory first, and hands it to a
 * static setter. The setters can also be called directly with ready values, which skips the
 * providers.
 */
package com.pelrevex.technewspro;

import com.pelrevex.technewspro.main.MainViewModelFactory;
import com.pelrevex.technewspro.room.SourceDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainViewModelFactory> mainViewModelFactoryProvider;

  private final Provider<SourceDao> sourceDaoProvider;

  public MainActivity_MembersInjector(
      Provider<MainViewModelFactory> mainViewModelFactoryProvider,
      Provider<SourceDao> sourceDaoProvider) {
    this.mainViewModelFactoryProvider = mainViewModelFactoryProvider;
    this.sourceDaoProvider = sourceDaoProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainViewModelFactory> mainViewModelFactoryProvider,
      Provider<SourceDao> sourceDaoProvider) {
    return new MainActivity_MembersInjector(mainViewModelFactoryProvider, sourceDaoProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // get() runs on each injection, so whether instances are shared depends on how the providers
    // are bound.
    injectMainViewModelFactory(instance, mainViewModelFactoryProvider.get());
    injectSourceDao(instance, sourceDaoProvider.get());
  }

  public static void injectMainViewModelFactory(MainActivity instance,
      MainViewModelFactory mainViewModelFactory) {
    instance.mainViewModelFactory = mainViewModelFactory;
  }

  /**
   * Assigns the field directly, so sourceDao must not be private.
   */
  public static void injectSourceDao(MainActivity instance, SourceDao sourceDao) {
    instance.sourceDao = sourceDao;
  }
}
