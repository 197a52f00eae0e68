package app.telemetry;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Utility class for dynamic method/class invocation and field access using Java reflection.
 *
 * <p>This class provides static helper methods for retrieving or modifying fields,
 * invoking methods, and instantiating classes dynamically. The operations return
 * an {@link ExceptionResult} that captures success or failure.
 */
public class ReflectionUtil {
    /**
     * Retrieves the value of the given field from the specified object and casts it to the provided type.
     *
     * @param object    The object containing the field.
     * @param fieldType The expected {@link Class} of the field.
     * @param fieldName The name of the field.
     * @param <T>       The type to cast the field value to.
     * @return A {@link ExceptionResult} containing the field value or an error if retrieval or casting fails.
     */
    public static <T> ExceptionResult<T> getFieldValue(Object object, Class<T> fieldType, String fieldName) {
        // getClass() throws if object is null; other failures come back as a failure result.
        ExceptionResult<Field> fieldResult = findField(object.getClass(), fieldName);
        if (!fieldResult.isSuccess()) {
            return ExceptionResult.failure(fieldResult.getFailure());
        } else {
            Field field = (Field) fieldResult.getValue();
            return readField(object, fieldType, field);
        }
    }

    /**
     * Retrieves the value of a field and casts it to the specified type.
     *
     * @param object    The object containing the field.
     * @param fieldType The {@link Class} to which the field value should be cast.
     * @param field     The {@link Field} object to read from.
     * @param <T>       The target type of the field value.
     * @return A {@link ExceptionResult} containing the field's value or an error.
     */
    public static <T> ExceptionResult<T> readField(Object object, Class<T> fieldType, Field field) {
        try {
            // Access is widened before reading so private fields can be read; this changes the
            // field object's state.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }

            // The cast fails on a type mismatch and becomes a failure result rather than throwing.
            T val = fieldType.cast(field.get(object));
            return ExceptionResult.success(val);
        } catch (Exception e) {
            return ExceptionResult.failure(e);
        }
    }

    /**
     * Sets the value of a field by its name using reflection.
     *
     * @param object       The object whose field should be set.
     * @param fieldName    The name of the field to update.
     * @param desiredValue The new value for the field.
     * @param <T>          The type of the desired value.
     * @return A {@link ExceptionResult} indicating success or failure.
     */
    public static <T> ExceptionResult<T> setFieldValue(Object object, String fieldName, T desiredValue) {
        ExceptionResult<Field> fieldResult = findField(object.getClass(), fieldName);
        if (!fieldResult.isSuccess()) {
            return ExceptionResult.failure(fieldResult.getFailure());
        } else {
            Field field = (Field) fieldResult.getValue();

            try {
                // No cast is done here; a value of the wrong type fails in set and becomes a
                // failure result.
                field.set(object, desiredValue);
                // Success carries null because setting a field gives no value.
                return ExceptionResult.success(null);
            } catch (Exception e) {
                return ExceptionResult.failure(e);
            }
        }
    }

    /**
     * Attempts to locate a {@link Field} by name on the provided class or its superclasses.
     *
     * @param searchSpace The class to inspect.
     * @param fieldName   The name of the field.
     * @return A {@link ExceptionResult} containing the {@link Field} or an error.
     */
    private static ExceptionResult<Field> findField(Class<?> searchSpace, String fieldName) {
        // Searches only declared fields, walking up superclasses until Object so inherited private
        // fields are found.
        try {
            Field field = searchSpace.getDeclaredField(fieldName);
            field.setAccessible(true);
            return ExceptionResult.success(field);
        } catch (NoSuchFieldException e) {
            // Field not found on current class
            // If we've reached Object class, give up
            if (Object.class.equals(searchSpace)) {
                // Reaching Object without a match ends the search with the last
                // NoSuchFieldException.
                return ExceptionResult.failure(e);
            }
            // Otherwise, search superclass
            return findField(searchSpace.getSuperclass(), fieldName);
        } catch (Exception e) {
            return ExceptionResult.failure(e);
        }
    }

    /**
     * Invokes a method on the provided object and casts the return value to the specified type.
     *
     * @param object         The object containing the method.
     * @param returnType     The expected return type of the method.
     * @param methodName     The name of the method.
     * @param methodArguments The arguments to pass to the method.
     * @param <T>            The expected result type.
     * @return A {@link ExceptionResult} containing the result or an error if invocation or casting fails.
     */
    public static <T> ExceptionResult<T> invokeMethod(Object object, Class<T> returnType, String methodName, Object... methodArguments) {
        // Parameter types come from each argument's runtime class, so primitive parameters never
        // match and null arguments throw.
        Class parameterTypes[] = typesOf(methodArguments);
        return invokeMethodWithTypes(object, returnType, methodName, parameterTypes, methodArguments);
    }

    /**
     * Invokes a method using explicitly provided parameter types.
     *
     * @param object          The object containing the method.
     * @param returnType      The return type to cast the result to.
     * @param methodName      The name of the method.
     * @param methodArguments The types of the parameters.
     * @param providedOrder         The actual parameter values.
     * @param <T>             The expected return type.
     * @return A {@link ExceptionResult} containing the result or an error.
     */
    public static <T> ExceptionResult<T> invokeMethodWithTypes(Object object, Class<T> returnType, String methodName, Class<?>[] methodArguments, Object[] providedOrder) {
        // Search starts at the runtime class, so a subclass override is found before the
        // superclass method.
        Class searchSpace = object.getClass();

        ExceptionResult<Method> methodResult = findMethod(searchSpace, methodName, methodArguments);
        if (!methodResult.isSuccess()) {
            return ExceptionResult.failure(methodResult.getFailure());
        } else {
            Method method = (Method) methodResult.getValue();
            ExceptionResult<T> result = callMethod(object, returnType, method, providedOrder);
            return result;
        }
    }


    /**
     * Invokes a static method on the provided class with inferred parameter types.
     *
     * @param staticClass      The class containing the static method.
     * @param returnType       The return type of the method.
     * @param methodName       The method name.
     * @param parameterProjectId The method parameters.
     * @param <T>              The expected return type.
     * @return A {@link ExceptionResult} containing the result or an error.
     */
    public static <T> ExceptionResult<T> invokeStatic(Class<?> staticClass, Class<T> returnType, String methodName, Object... parameterProjectId) {
        // Same runtime-class rule as invokeMethod: boxed types only, no null arguments.
        Class[] types = typesOf(parameterProjectId);
        return invokeStaticWithTypes(staticClass, returnType, methodName, types, parameterProjectId);
    }

    /**
     * Invokes a static method using explicit parameter types and values.
     *
     * @param objectType      The class containing the static method.
     * @param returnType      The expected return type.
     * @param methodName      The method name.
     * @param methodArguments The parameter types.
     * @param providedOrder         The actual parameter values.
     * @param <T>             The result type.
     * @return A {@link ExceptionResult} containing the result or an error.
     */
    public static <T> ExceptionResult<T> invokeStaticWithTypes(Class<?> objectType, Class<T> returnType, String methodName, Class<?>[] methodArguments, Object[] providedOrder) {
        ExceptionResult<Method> methodResult = findMethod(objectType, methodName, methodArguments);
        if (!methodResult.isSuccess()) {
            return ExceptionResult.failure(methodResult.getFailure());
        } else {
            Method method = (Method) methodResult.getValue();
            // A null receiver makes method.invoke treat the method as static.
            ExceptionResult<T> result = callMethod((Object) null, returnType, method, providedOrder);
            return result;
        }
    }

    /**
     * Finds a {@link Method} by name and parameter types on the specified class or its superclasses.
     *
     * @param objectType      The class to search.
     * @param methodName      The name of the method.
     * @param methodArguments The parameter types.
     * @return A {@link ExceptionResult} containing the {@link Method} or an error.
     */
    private static ExceptionResult<Method> findMethod(Class<?> objectType, String methodName, Class<?>[] methodArguments) {
        try {
            // Needs an exact parameter-type match; widening and boxing are not tried.
            Method method = objectType.getDeclaredMethod(methodName, methodArguments);
            method.setAccessible(true);
            return ExceptionResult.success(method);
        } catch (NoSuchMethodException e) {
            if (Object.class.equals(objectType)) {
                return ExceptionResult.failure(e);
            }

            // recursive call on superclass
            return findMethod(objectType.getSuperclass(), methodName, methodArguments);
        } catch (Exception e) {
            return ExceptionResult.failure(e);
        }
    }

    /**
     * Invokes the specified method and casts the result to the given type.
     *
     * @param object          The object to call the method on (can be null for static methods).
     * @param returnType      The return type to cast to.
     * @param method          The method to invoke.
     * @param methodArguments The method parameters.
     * @param <T>             The expected return type.
     * @return A {@link ExceptionResult} containing the result or an error.
     */
    private static <T> ExceptionResult<T> callMethod(Object object, Class<T> returnType, Method method, Object[] methodArguments) {
        try {
            // An exception thrown by the called method arrives wrapped in
            // InvocationTargetException.
            Object raw = method.invoke(object, methodArguments);
            // A null result casts to null, so a void method succeeds with an empty value.
            T result = returnType.cast(raw);

            return ExceptionResult.success(result);
        } catch (IllegalAccessException e) {
            return ExceptionResult.failure(e);
        } catch (InvocationTargetException e) {
            return ExceptionResult.failure(e);
        } catch (ClassCastException e) {
            // Only these three exceptions are turned into failures; others, such as
            // IllegalArgumentException for bad arguments, escape.
            return ExceptionResult.failure(e);
        }
    }

    /**
     * Attempts to instantiate an object using the constructor defined by objectType Class
     * that matches the types and values of the provided items.
     *
     * @param objectType The class to instantiate.
     * @param input      The constructor arguments.
     * @param <T>        The class type.
     * @return A {@link ExceptionResult} containing the instance or an error.
     */
    public static <T> ExceptionResult<T> newInstance(Class<T> objectType, Object... input) {
        // Types come from the arguments' runtime classes, so constructors taking primitives or
        // supertypes are not found, and a null argument throws.
        ArrayList<Class<?>> parameterTypes = new ArrayList<>();
        for (Object o : input) {
            Class<?> paramType = o.getClass();
            parameterTypes.add(paramType);
        }

        List<Object> inputList = Arrays.asList(input);
        return constructInstance(objectType, parameterTypes, inputList);
    }

    /**
     * Constructs an instance of the given class using the specified constructor parameter types and arguments.
     *
     * @param objectType      The class to instantiate.
     * @param typesList       The list of constructor parameter types.
     * @param valuesList      The list of constructor parameter values.
     * @param <T>             The type of the object to construct.
     * @return A {@link ExceptionResult} containing the new instance or an error.
     */
    public static <T> ExceptionResult<T> constructInstance(Class<T> objectType, List<Class<?>> typesList,
                                                       List<Object> valuesList) {
        try {
            Class[] parameterTypes = typesList.toArray(new Class[0]);
            Object[] constructorArgs = valuesList.toArray(new Object[0]);

            // getConstructor finds only public constructors with exactly these types.
            Constructor<T> constructor = objectType.getConstructor(parameterTypes);
            T instance = constructor.newInstance(constructorArgs);

            return ExceptionResult.success(instance);
        } catch (InstantiationException e) {
            return ExceptionResult.failure(e);
        } catch (IllegalAccessException e) {
            return ExceptionResult.failure(e);
        } catch (NoSuchMethodException e) {
            return ExceptionResult.failure(e);
        } catch (InvocationTargetException e) {
            return ExceptionResult.failure(e);
        }
    }

    /**
     * Infers parameter types from the provided arguments.
     *
     * @param args The method or constructor arguments.
     * @return An array of parameter types matching the arguments.
     */
    private static Class<?>[] typesOf(Object... args) {
        // Throws if any argument is null.
        Class<?>[] types = new Class[args.length];
        for (int i = 0; i < args.length; ++i) {
            Class<?> type = args[i].getClass();
            types[i] = type;
        }
        return types;
    }

}
