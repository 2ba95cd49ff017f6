/*
 * Creates an object of a generated implementation class for a target type by reflection. create or
 * the constructor stores the context and target class. build then loads the class named from the
 * target plus "_Impl" in the target's package and calls its no-argument constructor.
 */
package net.evnetra.transformer;

import android.content.Context;
import android.support.annotation.NonNull;

public class PortTransformerBuilder<T> {

    private final Context context;

    private final Class<T> targetClass;

    public PortTransformerBuilder(Context context, Class<T> targetClass) {
        this.context = context;
        this.targetClass = targetClass;
    }

    public static <T> PortTransformerBuilder<T> create(@NonNull Context context, @NonNull Class<T> targetClass) {
        return new PortTransformerBuilder<T>(context, targetClass);
    }

    public T build() {
        return instantiateImpl(targetClass, "_Impl");
    }

    // Loads the generated class in the same package, named after the target with '.' replaced by '_' plus the suffix.
    @NonNull
    static <T, C> T instantiateImpl(Class<C> targetClass, String clsSuffix) {
        String packageName = targetClass.getPackage().getName();
        String clsName = targetClass.getCanonicalName();

        // The package prefix and its dot are cut off, so nested types keep their outer names: for
        // a.b.Outer.Inner this gives "Outer.Inner", then "Outer_Inner_Impl", and the full name
        // "a.b.Outer_Inner_Impl".
        String name = !packageName.isEmpty() ? clsName.substring(packageName.length() + 1) : clsName;
        String implClsName = name.replace('.','_') + clsSuffix;

        try {
            String fullClsName = packageName.isEmpty() ? implClsName : (packageName + "." + implClsName);
            Class<?> implClass = Class.forName(fullClsName);
            // The cast is unchecked, so a loaded class of the wrong type fails only where the
            // caller uses the result.
            return (T) implClass.newInstance();
        } catch (ClassNotFoundException e) {
            // Each failure is rethrown unchecked, without the original exception as its cause.
            throw new RuntimeException("cannot find implementation for "
                    + targetClass.getCanonicalName() + ". " + implClsName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor"
                    + targetClass.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of "
                    + targetClass.getCanonicalName());
        }
    }

}
