/*
 * Caches SharedPreferences and one Editor per preference file name, and moves disk writes onto a
 * background HandlerThread. Getters read through the cached SharedPreferences, opening the file
 * the first time it is used. Setters stage the value in the file's shared Editor on the caller's
 * thread. The Commit variants, removeKey, commit and commitAll then post editor.commit() to the
 * prefs thread, so writes land in call order without blocking the caller. Values staged by plain
 * put calls stay pending until a later commit for the same file runs, because every call for that
 * file shares the one Editor.
 */
package com.midelor.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PrefHelper {

    private static final String TAG = "PrefHelper";
    private static final boolean DEBUG = false;
    private static int MAX_COUNT = 5;
    private static PrefHelper sHelper;
    /**
     * Single background thread whose looper runs each posted commit one at a time, in the order it
     * was posted.
     */
    private HandlerThread mThread;
    private Handler mHandler;
    private Context mContext;
    /**
     * Cache keyed by file name; the mode passed when a file is first opened here sticks, and later
     * calls get the cached instance whatever mode they pass.
     */
    private HashMap<String, SharedPreferences> mPreferencs;
    /**
     * One long-lived Editor per file name, shared by all put and remove calls for that file; the
     * map also serves as the lock for Editor creation and for the commitAll snapshot.
     */
    private HashMap<String, SharedPreferences.Editor> mEditors;
    private HashMap<String, Integer> mEditorCount;


    /**
     * The thread is started before getLooper is called, because getLooper returns null for a
     * thread that has not started; the handler is then bound to that thread's looper.
     */
    private PrefHelper(Context context) {
        mThread = new HandlerThread("prefs_thread");
        mPreferencs = new HashMap<>();
        mEditors = new HashMap<>();
        mEditorCount = new HashMap<>();
        mContext = context.getApplicationContext();
        mThread.start();
        mHandler = new PrefHandler(mThread.getLooper());
    }

    /**
     * Lazily creates the single instance; only the first caller's context is used, reduced to the
     * application context so no activity is kept alive, and contexts passed later are ignored.
     */
    public static PrefHelper with(Context context) {
        if (sHelper == null) {
            sHelper = new PrefHelper(context.getApplicationContext());
        }

        return sHelper;
    }

    /**
     * Builds the name Android uses for the package's default preference file, for example
     * "com.midelor_preferences" for package com.midelor.
     */
    public static String getDefName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    /**
     * resource is the id of a string resource used as the default. The file is opened with
     * MODE_PRIVATE.
     */
    public String getString(String prefName, String key, int resource) {
        // The default is resolved from resources on every call, even when the key is stored, so an
        // invalid resource id throws even when a value exists.
        return getStringCustomDefault(prefName, Context.MODE_PRIVATE, key, mContext.getResources().getString(resource));
    }

    public String getStringCustomDefault(String prefName, String key, String def) {
        return getStringCustomDefault(prefName, Context.MODE_PRIVATE, key, def);
    }

    /**
     * Shared by both String overloads; if the key holds a value of another type, SharedPreferences
     * throws ClassCastException instead of returning def.
     */
    public String getStringCustomDefault(String prefName, int mode, String key, String def) {
        SharedPreferences sharedPreferences = mPreferencs.get(prefName);
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(prefName, mode);
            mPreferencs.put(prefName, sharedPreferences);
        }

        return sharedPreferences.getString(key, def);
    }

    public int getInt(String prefName, String key, int resource) {
        return getIntCustomDefault(prefName, Context.MODE_PRIVATE, key, mContext.getResources().getInteger(resource));
    }

    public int getIntCustomDefault(String prefName, String key, int def) {
        return getIntCustomDefault(prefName, Context.MODE_PRIVATE, key, def);
    }

    /**
     * Values staged by the put methods are not visible here until the prefs thread has committed
     * them, so a read right after putIntCommit may still return the old value.
     */
    public int getIntCustomDefault(String prefName, int mode, String key, int def) {
        SharedPreferences sharedPreferences = mPreferencs.get(prefName);
        if (sharedPreferences == null) {

            sharedPreferences = mContext.getSharedPreferences(prefName, mode);
            mPreferencs.put(prefName, sharedPreferences);
        }

        return sharedPreferences.getInt(key, def);
    }

    public boolean getBoolean(String prefName, String key, int resource) {
        return getBooleanCustomDefault(prefName, Context.MODE_PRIVATE, key, mContext.getResources().getBoolean(resource));
    }

    public boolean getBooleanCustomDefault(String prefName, String key, boolean def) {
        return getBooleanCustomDefault(prefName, Context.MODE_PRIVATE, key, def);
    }

    public boolean getBooleanCustomDefault(String prefName, int mode, String key, boolean def) {
        SharedPreferences sharedPreferences = mPreferencs.get(prefName);
        if (sharedPreferences == null) {

            sharedPreferences = mContext.getSharedPreferences(prefName, mode);
            mPreferencs.put(prefName, sharedPreferences);
        }

        return sharedPreferences.getBoolean(key, def);
    }

    public float getFloatCustomDefault(String prefName, String key, float def) {
        return getFloatCustomDefault(prefName, Context.MODE_PRIVATE, key, def);
    }

    public float getFloatCustomDefault(String prefName, int mode, String key, float def) {
        SharedPreferences sharedPreferences = mPreferencs.get(prefName);
        if (sharedPreferences == null) {

            sharedPreferences = mContext.getSharedPreferences(prefName, mode);
            mPreferencs.put(prefName, sharedPreferences);
        }

        return sharedPreferences.getFloat(key, def);
    }

    public long getLongCustomDefault(String prefName, String key, long def) {
        return getLongCustomDefault(prefName, Context.MODE_PRIVATE, key, def);
    }

    public long getLongCustomDefault(String prefName, int mode, String key, long def) {
        SharedPreferences sharedPreferences = mPreferencs.get(prefName);
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(prefName, mode);
            mPreferencs.put(prefName, sharedPreferences);
        }

        return sharedPreferences.getLong(key, def);
    }


    /**
     * Takes a raw Set; postNotCommit stores it with putStringSet, so it is expected to hold only
     * Strings.
     */
    public PrefHelper putSet(String prefName, String key, Set value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        postNotCommit(editor, key, value);
        return this;
    }

    /**
     * Stages the value on the caller's thread and posts the commit; because the Editor is shared,
     * that commit also writes any earlier uncommitted puts and removeKeyNoCommit calls for the
     * same file.
     */
    public void putSetCommit(String prefName, String key, Set value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        mEditorCount.put(prefName, 0);
        postCommit(editor, key, value);
    }

    /**
     * When the key is missing, a fresh empty HashSet is returned, so a missing key never yields
     * null.
     */
    public Set<String> getSet(String prefName, String key) {
        SharedPreferences sharedPreferences = mPreferencs.get(prefName);
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            mPreferencs.put(prefName, sharedPreferences);
        }

        Set<String> set = new HashSet<>();
        return sharedPreferences.getStringSet(key, set);
    }

    public PrefHelper putFloat(String prefName, String key, float value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        postNotCommit(editor, key, value);
        return this;
    }

    public void putFloatCommit(String prefName, String key, float value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        mEditorCount.put(prefName, 0);
        postCommit(editor, key, value);
    }

    public PrefHelper putBoolean(String prefName, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        postNotCommit(editor, key, value);
        return this;
    }

    public void putBooleanCommit(String prefName, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        mEditorCount.put(prefName, 0);
        postCommit(editor, key, value);
    }

    /**
     * Returns this so several staged puts can be chained before one commit, e.g.
     * putInt(...).putString(...) followed by commit(prefName).
     */
    public PrefHelper putInt(String prefName, String key, int value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        postNotCommit(editor, key, value);
        return this;
    }

    public void putIntCommit(String prefName, String key, int value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        mEditorCount.put(prefName, 0);
        postCommit(editor, key, value);
    }

    public PrefHelper putString(String prefName, String key, String value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        postNotCommit(editor, key, value);
        return this;
    }

    public void putStringCommit(String prefName, String key, String value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        mEditorCount.put(prefName, 0);
        postCommit(editor, key, value);
    }

    public PrefHelper putLong(String prefName, String key, long value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        postNotCommit(editor, key, value);
        return this;
    }

    public void putLongCommit(String prefName, String key, long value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        mEditorCount.put(prefName, 0);
        postCommit(editor, key, value);
    }

    public PrefHelper putStringSet(String prefName, String key, Set<String> value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        postNotCommit(editor, key, value);
        return this;
    }

    public void putStringSetCommit(String prefName, String key, Set<String> value) {
        SharedPreferences.Editor editor = getEditor(prefName);
        mEditorCount.put(prefName, 0);
        postCommit(editor, key, value);
    }


    /**
     * Unlike the put methods, the remove itself runs on the prefs thread together with its commit,
     * so it is ordered after every commit already posted.
     */
    public void removeKey(String prefName, final String key) {
        final SharedPreferences.Editor editor = getEditor(prefName);
        mEditorCount.put(prefName, 0);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                editor.remove(key).commit();
            }
        });
    }

    /**
     * Only stages the removal; it is written by the next commit for this file, whichever caller
     * triggers it.
     */
    public PrefHelper removeKeyNoCommit(String prefName, String key) {
        SharedPreferences.Editor editor = getEditor(prefName);
        editor.remove(key);
        return this;
    }


    /**
     * The editors are copied under the mEditors lock so getEditor can keep adding entries
     * meanwhile; files that never had an Editor are not touched.
     */
    public void commitAll() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<SharedPreferences.Editor> editors;
                synchronized (mEditors) {
                    editors = new ArrayList<>(mEditors.values());
                }
                for (SharedPreferences.Editor editor : editors) {
                    editor.commit();
                }
            }
        });
    }

    /**
     * getEditor may create a new Editor with nothing staged, in which case the posted commit
     * writes no changes.
     */
    public void commit(String prefName) {
        final SharedPreferences.Editor editor = getEditor(prefName);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    public void commitDefPref(Context context) {
        commit(getDefName(context));
    }

    /**
     * Picks the Editor setter from the runtime type of the boxed value; a null value, or a type
     * with no branch here such as Double, matches nothing and is dropped without error.
     */
    private void postNotCommit(SharedPreferences.Editor editor, String key, Object v) {
        if (v instanceof Integer) {
            editor.putInt(key, (Integer) v);
        } else if (v instanceof String) {
            editor.putString(key, (String) v);
        } else if (v instanceof Long) {
            editor.putLong(key, (Long) v);
        } else if (v instanceof Float) {
            editor.putFloat(key, (Float) v);
        } else if (v instanceof Set) {
            editor.putStringSet(key, (Set) v);
        } else if (v instanceof Boolean) {
            editor.putBoolean(key, (Boolean) v);
        }
    }

    // Puts the value into the editor and commits it on the prefs thread
    private void postCommit(final SharedPreferences.Editor editor, String key, Object v) {
        // A value of a type with no branch here is dropped as well, yet the commit below is still
        // posted and writes whatever else is pending for the file.
        if (v instanceof Integer) {
            editor.putInt(key, (Integer) v);
        } else if (v instanceof String) {
            editor.putString(key, (String) v);
        } else if (v instanceof Long) {
            editor.putLong(key, (Long) v);
        } else if (v instanceof Float) {
            editor.putFloat(key, (Float) v);
        } else if (v instanceof Set) {
            editor.putStringSet(key, (Set) v);
        } else if (v instanceof Boolean) {
            editor.putBoolean(key, (Boolean) v);
        }
        // The Runnable captures the shared Editor; commits for one file run in the order they were
        // posted because the handler thread processes them one after another.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    /**
     * Both maps are read and filled inside the mEditors lock, so concurrent callers for a new file
     * get the same Editor; a file first opened here always uses MODE_PRIVATE.
     */
    private SharedPreferences.Editor getEditor(String prefName) {
        synchronized (mEditors) {
            SharedPreferences.Editor editor = mEditors.get(prefName);
            if (editor == null) {
                SharedPreferences sp = mPreferencs.get(prefName);
                if (sp == null) {
                    sp = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                    mPreferencs.put(prefName, sp);
                }
                editor = sp.edit();
                mEditors.put(prefName, editor);
            }

            return editor;
        }
    }

    /**
     * Bound to the prefs thread's looper; Runnables passed to post run directly on that thread
     * without going through handleMessage.
     */
    private static class PrefHandler extends Handler {

        PrefHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }


}
