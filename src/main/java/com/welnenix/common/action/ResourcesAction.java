/*
 * Gives implementers resource, color, drawable and system-service lookups as default methods, all
 * built on the one abstract getContext.
 */
package com.welnenix.common.action;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public interface ResourcesAction {
    Context getContext();
    default Resources getResources(){ return getContext().getResources(); }
    default String getString(@StringRes int resId){return getContext().getString(resId);}
    /**
     * The format arguments fill the placeholders in the string resource the same way String.format
     * does.
     */
    default String getString(@StringRes int id, @Nullable Object... formatArgs){
        return getResources().getString(id, formatArgs);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    default Drawable getDrawable(@DrawableRes int id){
        // ContextCompat chooses the lookup that fits the running API level.
        return ContextCompat.getDrawable(getContext(), id);
    }

    default int getColor(@ColorRes int id){
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * Returns null when the platform has no service for the given class.
     */
    default <S> S getSystemService(@NonNull Class<S> serviceClass){
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }
}
