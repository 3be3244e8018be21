/*
 * Keeps a local cache of the signed-in player's achievements and answers queries from it by id or
 * by index. ReadAllAchievements loads the list from the Play Games achievements client in the
 * background. When the load finishes, it rebuilds the cache and tells native code how many entries
 * exist, so indices 0 to count-1 can then be walked. Until that first load completes, the getters
 * return only defaults. Every public method first asks the shared GPGS object for the signed-in
 * account and does nothing, or returns a default, when there is none. SetAchievementValue sends a
 * value to the service and also writes it into the cache.
 */
package com.tordeno.dev.raz0r;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GPGAchievements {

    private Activity mActivity;
    private GPGS mGPGS;

    /**
     * One cached achievement holds its service id and its current step count, which is 0 unless
     * the achievement is incremental. It also holds the incremental flag, which decides whether a
     * write uses setSteps or unlock.
     */
    public class LocalAchievement{
        String id;
        int step;
        boolean incremental;
    };

    /**
     * Null until the first successful load, and replaced as a whole on each reload, so an index
     * stays valid only until the next load and follows the order of the loaded buffer.
     */
    private LocalAchievement[] mCache;

    public GPGAchievements(Activity activity, GPGS gpgs)
    {
        mActivity = activity;
        mGPGS = gpgs;
        mCache = null;
    }

    /**
     * Linear search by exact id. It returns -1 both when nothing is cached yet and when the id is
     * absent, and callers use that to pick their fallback path.
     */
    private int GetAchievementIndex(String id)
    {
        if( mCache == null )
        { return -1; }
        for( int i=0; i<mCache.length; i++ )
        {
            if( mCache[i].id.equals(id)  )
            { return i; }
        }

        return -1;
    }

    /**
     * Returns an empty string when signed out, before any load, or for an index out of range; for
     * example, with 3 cached entries, index 3 gives "".
     */
    public String GetAchievementIdFromIndex(int index)
    {
        String defvalue = "";
        // check if we're logged in
        final GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        if (account == null) {
            return defvalue;
        }

        if( mCache != null && index>=0 && index<mCache.length ){
            return mCache[index].id;
        }
        return defvalue;
    }

    /**
     * A miss gives two different results: 0 when signed out, but -1 when signed in and the id is
     * not cached, including before the first load.
     */
    public int GetAchievementValue(String id)
    {
        int defvalue = 0;

        // check if we're logged in
        final GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        if (account == null) {
            return defvalue;
        }

        int index = GetAchievementIndex(id);
        if( index>= 0 ) {
            return mCache[index].step;
        }
        return -1;
    }

    public int GetAchievementValueFromIndex(int index)
    {
        int defvalue = 0;

        // check if we're logged in
        final GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        if (account == null) {
            return defvalue;
        }

        if( mCache != null && index>=0 && index<mCache.length ) {
            return mCache[index].step;
        }
        return defvalue;
    }

    /**
     * The count is 0 when signed out or before the first load completes, so a caller looping over
     * indices gets no iterations until the callback has fired.
     */
    public int GetNumAchievements()
    {
        int defvalue = 0;

        // check if we're logged in
        final GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        if (account == null) {
            return defvalue;
        }

        if(mCache != null )
            return mCache.length;

        return defvalue;
    }

    /**
     * Returns at once and the listener runs later. A failed task leaves the old cache in place and
     * sends no callback.
     */
    public void ReadAllAchievements()
    {
        // check if we're logged in
        final GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        if (account == null) {
            return;
        }

        GPGS.LOG("ReadAllAchievements called");

        Games.getAchievementsClient(mActivity,account).load(false).addOnCompleteListener(new OnCompleteListener<AnnotatedData<AchievementBuffer>>() {
            @Override
            public void onComplete(Task<AnnotatedData<AchievementBuffer>> task) {
                if( task.isSuccessful() )
                {
                    // Ids and step counts are copied into plain fields, so the cache stays usable
                    // after the buffer is released at the end of this block.
                    AchievementBuffer gameAchievements = task.getResult().get();

                    // replace the old cache
                    mCache = null;
                    mCache = new LocalAchievement[gameAchievements.getCount()];
                    if( mCache == null )
                    {
                        GPGS.LOG("Cant alloc for achievements");
                    }

                    for( int i =0; i<gameAchievements.getCount(); i++ )
                    {
                        Achievement achievement = gameAchievements.get(i);
                        mCache[i] = new LocalAchievement();
                        mCache[i].id = achievement.getAchievementId();

                        // Only an incremental achievement keeps its step count. All other types
                        // store 0.
                        if( achievement.getType() == Achievement.TYPE_INCREMENTAL)
                        { // incremental achievement
                            mCache[i].step = achievement.getCurrentSteps();
                        }
                        else{
                            mCache[i].step = 0;
                        }
                        // The type is checked again to set the flag that SetAchievementValue uses
                        // to choose between setSteps and unlock.
                        if( achievement.getType() == Achievement.TYPE_INCREMENTAL)
                        {
                            mCache[i].incremental = true;
                        }
                        else{
                            mCache[i].incremental = false;
                        }
                    }

                    // callback with the number of achievements.
                    GPGS.LOG("ReadAllAchievements calling native callback");
                    // Sent only after every entry is filled in, so native code can query by index
                    // as soon as it receives the count.
                    Native_GPGS_GotAchievementsCallback(mCache.length);

                    // release the achievement buffer
                    gameAchievements.release();
                }
            }
        });

    }

    /**
     * For an incremental achievement, the value is sent as its step count; any other cached
     * achievement is unlocked whatever the value. The cache stores the passed value in both cases,
     * so setting 5 on a non-incremental achievement caches step 5, while a reload would store 0.
     * An id that is not cached is sent with setSteps.
     */
    public void SetAchievementValue(String id, int percentage)
    {
        // check if we're logged in
        final GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        if (account == null) {
            return;
        }

        int index = GetAchievementIndex(id);
        if( index>=0 )
        {
            if( mCache[index].incremental )
                Games.getAchievementsClient(mActivity,account).setSteps(id,percentage);
            else
                Games.getAchievementsClient(mActivity,account).unlock(id);

            mCache[index].step = percentage;
        }
        else {
            // not locally present
            Games.getAchievementsClient(mActivity, account).setSteps(id, percentage);
        }
    }

    /**
     * Requests the achievements screen intent and starts it with the achievements request code.
     * Nothing happens when signed out or when the intent task does not succeed.
     */
    public void Show()
    {
        // check if we're logged in
        final GoogleSignInAccount account = mGPGS.GetSignedInAccount();
        if (account == null) {
            return;
        }

        Games.getAchievementsClient(mActivity, account).getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        mActivity.startActivityForResult(intent, GPGS.RC_SHOW_ACHIEVEMENTS);
                    }
                });
    }

    /**
     * Implemented in native code; it receives the entry count after each successful load.
     */
    public static native void Native_GPGS_GotAchievementsCallback(int numachievements);

}
