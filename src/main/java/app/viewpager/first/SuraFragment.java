/*
 * Shows the sura list in a vertical RecyclerView. onCreateView inflates the layout and loads image
 * paths from a typed array resource. It then reads a JSON list of SurahNameTable from the shared
 * preferences under "sura_list" and hands the list and images to a SuraListAdapter. A missing
 * stored string yields an empty list, while null preferences throw an uninitialised-property
 * exception.
 */
package app.viewpager.first;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.types.PreferencesHolder;
import app.cache.types.SuraListType;
import app.quran.model.SurahNameTable;
import app.text.Strings;

import com.creativeapps.al_quran.R;
import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.List;

public final class SuraFragment extends Fragment {
    public SuraListAdapter adapter;
    public RecyclerView recyclerView;
    public TypedArray suraImagePaths;
    /**
     * Starts empty so the field is non-null before onCreateView replaces it with the stored list.
     */
    public List<SurahNameTable> suras = CollectionsKt.emptyList();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_sura, viewGroup, false);
        // The image typed array must be obtained before the adapter is built, because the adapter
        // takes it as its third argument.
        TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.array_categori_path);
        Intrinsics.checkExpressionValueIsNotNull(obtainTypedArray, "resources.obtainTypedArr…rray.array_categori_path)");
        suraImagePaths = obtainTypedArray;
        View findViewById = inflate.findViewById(R.id.rv_fragmentsura);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.rv_fragmentsura)");
        this.recyclerView = (RecyclerView) findViewById;
        // This is the fallback when no string is stored or parsing yields null.
        List<SurahNameTable> list = CollectionsKt.emptyList();
        SharedPreferences sharedPreferences = PreferencesHolder.preferences;
        Object obj = null;
        // All the remaining work sits inside this branch. Null preferences skip straight to the
        // exception at the end of the method.
        if (sharedPreferences != null) {
            String string = sharedPreferences.getString("sura_list", null);
            if (string != null) {
                // The generic List<SurahNameTable> type is passed both as the value to check and
                // as Gson's target, because a plain List class would lose the element type to
                // erasure. The two string arguments only serve as null-check messages.
                Type type = new SuraListType().getType();
                obj = Strings.parseJson(type, "object : TypeToken<List<SurahNameTable>>() {}.type", new Gson(), string, type, "gson.fromJson(serializedObject, type)");
            }
            // obj stays null when nothing is stored, so the cast gives null and list keeps its
            // empty default.
            List<SurahNameTable> list2 = (List) obj;
            if (list2 != null) {
                list = list2;
            }
            this.suras = list;
            Context context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            List<SurahNameTable> list3 = this.suras;
            TypedArray typedArray = this.suraImagePaths;
            // This field and recyclerView were assigned non-null values earlier in this method, as
            // the Intrinsics checks confirm. The nested else branches only name which property
            // would have been missing.
            if (typedArray != null) {
                this.adapter = new SuraListAdapter(context, list3, typedArray);
                RecyclerView recyclerView2 = this.recyclerView;
                if (recyclerView2 != null) {
                    // The layout is vertical and not reversed, so rows run top to bottom in list
                    // order.
                    recyclerView2.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
                    RecyclerView recyclerView3 = this.recyclerView;
                    if (recyclerView3 != null) {
                        // setHasFixedSize(true) tells RecyclerView that changes to the adapter's
                        // contents do not alter the view's own size, so it can skip remeasuring
                        // itself.
                        recyclerView3.setHasFixedSize(true);
                        RecyclerView recyclerView4 = this.recyclerView;
                        if (recyclerView4 != null) {
                            SuraListAdapter suraListAdapter = this.adapter;
                            if (suraListAdapter != null) {
                                recyclerView4.setAdapter(suraListAdapter);
                                return inflate;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerview");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerview");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("recyclerview");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mSuraImagePath");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }
}
