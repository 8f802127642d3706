/*
 * Groups the callback interfaces that adapters and loaders report through: a typed item click that
 * carries the tapped view, and the stages of a category load.
 */
package letest.ncertbooks.listeners;

import android.view.View;

import java.util.ArrayList;

import letest.ncertbooks.model.Category2;

public interface ClickCallbacks {

    /**
     * T is the payload type; ClassesAdapter2, for example, uses Integer for the adapter position.
     */
    interface ItemClickListener<T> {
        void onItemClick(View view, T item);
    }

    /**
     * Answers of a category load: the items, the taken-out header item (may be null), failure,
     * and the end of every pass.
     */
    interface LoadCallback {
        void onSuccess(ArrayList<Category2> list, Category2 item);

        void onFailure(Exception e);

        void onLoadFinished(boolean silent);
    }
}
