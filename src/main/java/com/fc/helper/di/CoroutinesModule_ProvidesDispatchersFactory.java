/*
 * Supplies an ICoroutinesDispatcher by calling providesDispatchers on the CoroutinesModule
 * instance passed at construction, unlike factories that reach their module through a static
 * INSTANCE.
 */
package com.fc.helper.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutinesModule_ProvidesDispatchersFactory implements Factory<ICoroutinesDispatcher> {
  private final CoroutinesModule module;

  public CoroutinesModule_ProvidesDispatchersFactory(CoroutinesModule module) {
    this.module = module;
  }

  @Override
  public ICoroutinesDispatcher get() {
    return providesDispatchers(module);
  }

  public static CoroutinesModule_ProvidesDispatchersFactory create(CoroutinesModule module) {
    return new CoroutinesModule_ProvidesDispatchersFactory(module);
  }

  public static ICoroutinesDispatcher providesDispatchers(CoroutinesModule instance) {
    // A null return from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesDispatchers());
  }
}
