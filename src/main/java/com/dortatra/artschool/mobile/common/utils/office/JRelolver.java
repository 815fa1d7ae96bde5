/*
 * Copies JSON values into an object's public fields by matching each field name to a key. It
 * accepts either a parsed JSONObject or raw JSON text, and init only wraps an Activity.
 */
package com.dortatra.artschool.mobile.common.utils.office;

import android.app.Activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class JRelolver {

    public Activity activity;

    public static JRelolver init(Activity activity) {
        JRelolver jR = new JRelolver();
        jR.activity = activity;
        return jR;
    }

    public static <T> void inflateEntity(T entity, JSONObject object) {
        // getFields returns public fields only, inherited ones included, and keys must match field
        // names exactly, such as "session_id".
        Field[] fields = entity.getClass().getFields();
        for (int ii = 0; ii < fields.length; ii++) {
            String fname = fields[ii].getName();
            if (!object.has(fname)) continue;
            try {
                String val = "";
                // Each value is stored as its String.valueOf form, so 5 becomes "5" and JSON null
                // becomes "null". A field that cannot hold a String makes set throw, which is
                // logged before moving to the next field.
                String val2 = String.valueOf(object.get(fname));
                if (val2 != "" && val2 != null) val = val2;
                fields[ii].set(entity, val);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Text that fails to parse is logged and leaves the entity unchanged, because parsing happens
     * before any field is set.
     */
    public static <T> void inflateEntity(T entity, String content) {
        try{
            JSONObject jo = new JSONObject(content);
            inflateEntity(entity, jo);
        }catch (Exception ee){
            ThrowableExtension.printStackTrace(ee);
        }
    }
}
