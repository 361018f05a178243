// androidx's CursorLoader under the name the app calls; E() is loadInBackground().
package m1;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

public class b_2 extends CursorLoader {
    public b_2(Context context, Uri uri, String[] projection, String selection,
               String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public Cursor E() {
        return loadInBackground();
    }
}
