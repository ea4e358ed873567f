/*
 * Callbacks for page selection and title changes, plus a nested listener that is told when a
 * fragment is ready.
 */
package app.audio.download;

import androidx.fragment.app.Fragment;

public abstract interface FragmentCallbacks
{
  public abstract void onPageSelected(int position);
  
  public abstract void onTitleChanged(String title);
  
  public static abstract interface FragmentListener
  {
    public abstract void onFragmentReady(Fragment fragment);
  }
}
