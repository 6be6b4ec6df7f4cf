/*
 * Static helpers that wrap a LibraryVersionInfo in a ComponentDefinition. The value comes either
 * from two fixed strings or from a name that is read out of a Context when the container builds
 * the component.
 */
package com.cyvodex.ad;

import android.content.Context;

public class ComponentFactory {

    public interface NameExtractor<T> {
        String extract(T t);
    }

    private ComponentFactory() {
    }

    public static ComponentDefinition<?> createSingleton(String str, String str2) {
        return ComponentDefinition.of(LibraryVersionInfo.create(str, str2), LibraryVersionInfo.class);
    }

    public static ComponentDefinition<?> createWithContext(String str, NameExtractor<Context> nameExtractor) {
        // The lambda delays both the Context lookup and the nameExtractor call until the container
        // runs the factory; Context is declared as a required dependency.
        return ComponentDefinition.builder(LibraryVersionInfo.class).add(ComponentDependency.required(Context.class)).factory(container -> createFromContainer(str, nameExtractor, container)).build();
    }

    public static LibraryVersionInfo createFromContainer(String str, NameExtractor nameExtractor, ComponentLookup container) {
        // The extractor is raw-typed here, so it receives the looked-up object after a cast to
        // Context.
        return LibraryVersionInfo.create(str, nameExtractor.extract((Context) container.get(Context.class)));
    }
}
