package com.solbetor.fist.pojo.enums;

import java.lang.reflect.Field;

/**
 * An enum whose constants hold a code in a field named "value"; gives that code without a getter
 * in each enum.
 */
public interface DisplayedEnum {

    default Integer getValue() {
        try {
            Field field = getClass().getDeclaredField("value");
            field.setAccessible(true);
            return (Integer) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
