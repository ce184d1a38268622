/*
 * Turns names written like "R.drawable.xxx" into resource values. getIdentifier asks Resources for
 * the id, while getResource and getResouceArray use reflection on the nested classes of the app's
 * generated R class. Each returns 0, or an empty array, when the name does not split into three
 * dot-separated parts or the lookup fails.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 资源工具类, 根据资源名称获取到资源标识
 */
public class ResourceHelper {
    /**
     * 得到应用中资源的ID值
     *
     * @param context context
     * @param name    资源名称, 形如R.drawable.xxx
     * @return 资源ID值
     */
    public static int getIdentifier(Context context, String name) {
        // A null name gives 0. The split limit of 3 keeps later dots in the last part, so
        // "R.string.a.b" gives type "string" and name "a.b". The first part is not checked.
        if (name != null) {
            String pattern = "\\.";
            String[] attrs = name.split(pattern, 3);
            if (attrs.length == 3) {
                // Resources.getIdentifier returns 0 when the type and name match nothing in the
                // app package.
                return context.getResources().getIdentifier(attrs[2], attrs[1], context.getPackageName());
            }
        }
        return 0;
    }

    /**
     * name must not be null. The matched field must hold an int[], such as a styleable array, for
     * the cast to succeed.
     */
    public static int[] getResouceArray(Context context, String name) {
        String pattern = "\\.";
        String[] attrs = name.split(pattern, 3);
        if (attrs.length == 3) {
            Object res = ResourceHelper.getResourceId(context, attrs[2],
                    attrs[1]);
            return (int[]) (res == null ? new int[]{} : res);
        }
        return new int[]{};
    }

    public static int getResource(Context context, String name) {
        //以"."分割字符串，一共三个分组，即R.drawable.xxx
        String pattern = "\\.";
        String[] attrs = name.split(pattern, 3);
        //表示为三段结构，正常结果
        if (attrs.length == 3) {
            Object value = ResourceHelper.getResourceId(context, attrs[2],
                    attrs[1]);
            // A missing field gives 0; a found value is unboxed as an Integer.
            return value == null ? 0 : (Integer) value;
        }
        return 0;
    }

    /**
     * 根据资源类型 和 资源名字 通过反射返回资源值
     *
     * @param context  context
     * @param name     资源名字
     * @param resource 资源类型
     * @return 资源值, 找不到时为null
     */
    private static Object getResourceId(Context context, String name,
                                        String resource) {
        // The R class is looked up under the package name; if no class has that name, the
        // exception is caught and null is returned.
        String className = context.getPackageName() + ".R";
        try {
            //此类集合了所有类型的资源
            Class<?> cls = Class.forName(className);
            // The outer loop scans the public nested classes, matching the type by simple name
            // such as "drawable"; the inner loop scans the fields of the matched class by name.
            for (Class<?> childClass : cls.getClasses()) {
                String simple = childClass.getSimpleName();
                if (simple.equals(resource)) {
                    for (Field field : childClass.getFields()) {
                        String fieldName = field.getName();
                        if (fieldName.equals(name)) {
                            // Resource fields are static, so no instance is needed to read the
                            // value.
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
