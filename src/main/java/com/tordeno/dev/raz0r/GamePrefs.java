/*
 * Wraps the app's private shared-preferences file, which is named after the package, with typed
 * reads and writes keyed by string. Reads return the caller's default when the key is missing or
 * the read throws, for example when the stored value has another type. Writes and removals go
 * through one shared editor, commit synchronously and ignore any exception.
 */
package com.tordeno.dev.raz0r;

import android.content.Context;
import android.content.SharedPreferences;

public class GamePrefs {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public GamePrefs(Context context)
    {
        prefs = context.getSharedPreferences(
                context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        // One editor is reused for every write, and each commit saves the edits made on it since
        // the previous commit.
        editor = prefs.edit();
    }


    public boolean ReadBool(String key, boolean indefault )
    {
        try {
            // getBoolean throws ClassCastException when the key holds a value of another type, and
            // that case also returns the default here.
            return prefs.getBoolean(key, indefault);
        }catch(Exception e)
        {
            return indefault;
        }
    }

    public float ReadFloat(String key, float indefault )
    {
        try {
            return prefs.getFloat(key, indefault);
        }catch(Exception e)
        {
            return indefault;
        }
    }

    public int ReadInt(String key, int indefault )
    {
        try {
            return prefs.getInt(key, indefault);
        }catch (Exception e) {
            return indefault;
        }
    }

    public String ReadString(String key, String indefault )
    {
        try {
            return prefs.getString(key, indefault);
        }catch(Exception e)
        {
            return indefault;
        }
    }

    public void Remove(String key)
    {
        try {
            // commit writes synchronously, but its boolean result is discarded, so a failed write
            // is not reported to the caller.
            editor.remove(key).commit();
        }catch(Exception e)
        {

        }
    }

    public void Write(String key, String value)
    {
        try{
            editor.putString(key,value).commit();
        }catch(Exception e)
        {

        }
    }

    public void Write(String key, boolean value)
    {
        try{
            editor.putBoolean(key, value);
            editor.commit();
        }catch(Exception e)
        {

        }
    }

    public void Write(String key, int value)
    {
        try{
            editor.putInt(key,value).commit();
        }catch(Exception e)
        {

        }
    }

    public void Write(String key, float value)
    {
        try{
            editor.putFloat(key,value).commit();
        }catch(Exception e)
        {

        }
    }
}
