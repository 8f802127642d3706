// Stand-in for the maker's helper library (not served): its callback interfaces.
package com.helper.callback;

public interface Response {

    interface Callback<T> {
        void onSuccess(T response);

        void onFailure(Exception e);
    }

    interface SlideListener {
        void onSlideUp();

        void onSlideDown();
    }
}
