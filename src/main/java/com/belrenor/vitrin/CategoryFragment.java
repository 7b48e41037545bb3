/*
 * Fetches the category list through ClientService.getVitrinCategory on a background task and shows
 * it in a ListView, or shows a toast with the error. The list is requested in onActivityCreated,
 * after onCreateView has assigned the views.
 */
package com.belrenor.vitrin;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.belrenor.port.ClientService;
import com.belrenor.vitrin.adapter.CategoryAdapter;

import ideal.Common.CourseLevel;
import ideal.IDE.Utility.TaskTools;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class CategoryFragment extends Fragment {

    private Activity activity;
    private ListView lstCategory;
    private View loading;

    public static CategoryFragment newInstance(Context context){
        CategoryFragment fragment=new CategoryFragment();
        Bundle args = new Bundle();

        // The title is stored under "title" in the arguments, for the host to read.
        args.putString("title", context.getString(R.string.title_category));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Kept for the adapter and the toasts; the task uses it only after getActivity() confirms
        // the fragment is still attached.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_category, container, false);
        initializeComponent(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Started here because lstCategory is assigned in onCreateView, which runs before this
        // callback.
        TaskTools.execute(new BindLstCategory());
        super.onActivityCreated(savedInstanceState);
    }

    private void initializeComponent(View view) {
        loading=view.findViewById(R.id.loading);
        lstCategory=view.findViewById(R.id.lstCategory);
    }

    class BindLstCategory extends AsyncTask<Void, Void, ArrayList<CourseLevel>>{

        /**
         * Toast text. It stays null when the service returns null without an error message, and
         * the generic connection error is shown instead.
         */
        private String error;

        @Override
        protected ArrayList<CourseLevel> doInBackground(Void... params) {
            ArrayList<CourseLevel> result=null;

            try{
                AtomicReference errorMessage = new AtomicReference();

                result=ClientService.getVitrinCategory(activity, MainApplication.getUser_2(), errorMessage);
                // An error message is kept only when no list came back.
                if(result==null && errorMessage.get()!=null)
                    error=String.valueOf(errorMessage.get());
            }catch (Exception e) {
                e.printStackTrace();
                // An exception without a localized message falls back to toString, so the toast
                // never shows "null".
                error=e.getLocalizedMessage()!=null ? e.getLocalizedMessage() : e.toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<CourseLevel> result) {
            // A null getActivity() means the fragment has been detached, and then neither branch
            // shows anything.
            if(result!=null && getActivity()!=null){
                CategoryAdapter categoryAdapter=new CategoryAdapter(activity);
                categoryAdapter.courseLevels=result;
                lstCategory.setAdapter(categoryAdapter);
            }else if(getActivity()!=null){
                Toast.makeText(activity, error!=null ? error : getString(R.string.message_connection_error), Toast.LENGTH_LONG).show();
            }
        }
    }
}
