// Stands in for Matisse (com.zhihu.android:matisse) as this app uses it: the picker's entry points and its result
// as Items (content uri, readable path, size, dimensions, duration).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    /** The picked items, at most maxSelectable of them. */
    public static List<Item> obtainResult(Intent data) {
        // Matisse returns content uris from this call; this stub returns Items and drops picks
        // beyond maxSelectable.
        List<Item> items = new ArrayList<>();
        if (data == null) return items;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        SelectionSpec spec = SelectionSpec.getInstance();
        for (Uri uri : uris) {
            if (items.size() >= spec.maxSelectable) break;
            items.add(Item.from(spec.context, uri));
        }
        return items;
    }

    /** Whether the original-size option was chosen; the system picker has no such option. */
    public static boolean obtainOriginalState(Intent data) {
        // Always false here, while Matisse reads the original-size choice from the result intent.
        return false;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }

    Context getContext() {
        return mActivity.get();
    }
}
