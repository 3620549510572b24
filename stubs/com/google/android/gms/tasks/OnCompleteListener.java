// Stand-in for Google Play services' tasks (Google's services can't be reached here).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
