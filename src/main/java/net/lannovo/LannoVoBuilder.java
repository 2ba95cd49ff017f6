/*
 * Reflectively creates the generated implementation of a LannoVo subtype and initialises it with a
 * ProtoSender before returning it. The class and the sender are fixed at construction. Each build
 * loads the class named from the target plus "_Impl", creates a new object from it, and calls init
 * on that object with the same sender.
 */
package net.lannovo;

import android.support.annotation.NonNull;

/**
 * Builds a generated LannoVo implementation and binds it to a sender.
 */
public class LannoVoBuilder<T extends LannoVo> {

    private final Class<T> queueClass;
    private final ProtoSender sender;

    public LannoVoBuilder(Class<T> queueClass, ProtoSender sender) {
        this.queueClass = queueClass;
        this.sender = sender;
    }

    public static <T extends LannoVo> LannoVoBuilder<T> create(@NonNull Class<T> targetClass, @NonNull ProtoSender sender) {
        return new LannoVoBuilder<T>(targetClass, sender);
    }

    public T build() {
        T target = instantiateImpl(queueClass, "_Impl");
        // init runs before the object is returned, so callers never see an object without a
        // sender.
        target.init(sender);
        return target;
    }

    // Loads the generated class in the same package, named after the target with '.' replaced by '_' plus the suffix.
    @NonNull
    static <T, C> T instantiateImpl(Class<C> targetClass, String clsSuffix) {
        String packageName = targetClass.getPackage().getName();
        String clsName = targetClass.getCanonicalName();

        // For a top-level type p.Foo this yields "Foo", so the class loaded is "p.Foo_Impl". With
        // an empty package name, the whole canonical name is used.
        String name = !packageName.isEmpty() ? clsName.substring(packageName.length() + 1) : clsName;
        String implClsName = name.replace('.','_') + clsSuffix;

        try {
            String fullClsName = packageName.isEmpty() ? implClsName : (packageName + "." + implClsName);
            Class<?> implClass = Class.forName(fullClsName);
            // The implementation needs an accessible no-argument constructor. Otherwise one of the
            // exceptions below is thrown.
            return (T) implClass.newInstance();
        } catch (ClassNotFoundException e) {
            // The original exception is dropped, and only the message names the missing class.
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
