/*
 * Click listener that opens ExpandedResultScreen with screen id 101 and the owner's bookmark and
 * history flags, then finishes this screen; it builds the same intent as the expand listener.
 */
package com.pridevan.newUI;

import android.content.Intent;
import android.view.View;

final class MainResultScreenOpenListener implements View.OnClickListener {
    final MainResultScreen owner;
    MainResultScreenOpenListener(MainResultScreen activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner, ExpandedResultScreen.class);
        intent.putExtra("SCREEN_ID", 101);
        intent.putExtra("FROM_BOOKMARK", owner.fromBookmark);
        // The flags are read at click time, so the owner's current field values are the ones
        // passed on.
        intent.putExtra("FROM_HISTORY", owner.fromHistory);
        // Clears activities above an existing ExpandedResultScreen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.startActivity(intent);
        owner.finish();
    }
}
