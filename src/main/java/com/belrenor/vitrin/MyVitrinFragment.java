/*
 * Lists the content items owned by the current user and lets them add more. Each onResume runs
 * BindLstContent, which first shows the items stored on the device for the user's resource ID. It
 * then fetches the user's items from the service, saves the new ones locally and shows the merged
 * list. Tapping an item opens PreviewActivity. The add button goes to SignupActivity when no user
 * is set, otherwise to OrderCodeActivity, and a successful login result also leads on to
 * OrderCodeActivity.
 */
package com.belrenor.vitrin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.belrenor.port.ClientService;
import com.belrenor.vitrin.adapter.ContentAdapter;

import ideal.BusinessLogic.ProcessGetAllContent;
import ideal.BusinessLogic.ProcessSaveContent;
import ideal.Common.Content;
import ideal.IDE.Utility.TaskTools;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class MyVitrinFragment extends Fragment {
    private ListView lstContent;
    private  Button btnAddBook;
    private View loading;
    private Activity activity;

    /**
     * The title string goes into the fragment's arguments under ARG_NAME_TITLE, where code reading
     * the arguments can find it.
     */
    public static MyVitrinFragment newInstance(Context context) {
        Bundle args = new Bundle();
        MyVitrinFragment fragment = new MyVitrinFragment();

        args.putString(MainApplication.ARG_NAME_TITLE, context.getString(R.string.title_my_vitrin));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_vitrin, container, false);
        initializeComponent(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for the background task and click handlers; it is set before
        // onCreateView runs.
        this.activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets the list pick up items added in OrderCodeActivity when
        // the user returns.
        TaskTools.execute(new BindLstContent());
    }

    private void initializeComponent(View view) {
        loading = view.findViewById(R.id.loading);
        lstContent = view.findViewById(R.id.lstContent);
        btnAddBook=view.findViewById(R.id.btnAddBook);

        lstContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Content content = (Content) parent.getItemAtPosition(position);

                ArrayList<String> contentIdList = new ArrayList<>();
                contentIdList.add(content.getContentID());

                Intent intent = new Intent(activity, PreviewActivity.class);
                intent.putExtra(MainApplication.ARG_NAME_CONTENT_ID, content.getContentID());
                intent.putExtra(MainApplication.ARG_NAME_CONTENT_NAME, content.getTitle());
                startActivity(intent);
            }
        });

        btnAddBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no current user, signup comes first, under LOGIN_REQUEST, so
                // onActivityResult can continue to the order code screen afterwards.
                if(MainApplication.getUser_2()==null){
                    Intent intent=new Intent(activity,SignupActivity.class);
                    startActivityForResult(intent,MainApplication.LOGIN_REQUEST);
                }else{
                    Intent intent=new Intent(activity,OrderCodeActivity.class);
                    startActivityForResult(intent,MainApplication.ORDER_CODE_REQUEST);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a completed login for the add-button request leads on to the order code screen;
        // other results just go to the superclass.
        if(requestCode==MainApplication.LOGIN_REQUEST && resultCode==MainApplication.LOGIN_OK_RESULT){
            Intent intent=new Intent(activity,OrderCodeActivity.class);
            startActivityForResult(intent,MainApplication.ORDER_CODE_REQUEST);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class BindLstContent extends AsyncTask<Void, ArrayList<Content>, ArrayList<Content>> {

        @Override
        protected ArrayList<Content> doInBackground(Void... params) {
            ArrayList<Content> contents = null;

            try {
                ProcessGetAllContent getContentProcess = new ProcessGetAllContent(activity);
                // Local items are chosen by matching OwnerID against the current user's resource
                // ID. With no user set, getUser_2() returns null, this line throws, and the catch
                // below leaves the list as it was.
                getContentProcess.setFilter(String.format("OwnerID LIKE '%s'", MainApplication.getUser_2().getResourceID()));
                getContentProcess.Invoke();
                contents = getContentProcess.getContentList();

                // The local list is shown before the network call, so stored items appear even
                // when the request is slow or fails.
                publishProgress(contents);

                // The AtomicReference is only an output slot for the call; its value is not read
                // here.
                ArrayList<Content> onlineContents = ClientService.getMyVitrinContent(activity, MainApplication.getUser_2(), new AtomicReference<>());
                ProcessSaveContent saveContent = new ProcessSaveContent(activity);

                // Add and store the online contents that are not in the local list yet
                if (onlineContents != null) {
                    // An online item counts as new when no local item has the same ContentID. For
                    // example, with local A,B and online B,C, only C gets the user's resource ID
                    // as owner and is appended and queued for saving.
                    for (Content onlineContent : onlineContents) {
                        boolean isExist = false;
                        for (Content item : contents) {
                            if (item.getContentID().equals(onlineContent.getContentID())) {
                                isExist = true;
                                break;
                            }
                        }

                        if (!isExist) {
                            onlineContent.setOwnerID(MainApplication.getUser_2().getResourceID());
                            contents.add(onlineContent);
                            saveContent.add(onlineContent);
                        }
                    }

                    // The save runs once for all queued items, and only when the service returned
                    // a list.
                    saveContent.setCheckModify(true);
                    saveContent.Invoke();
                }
            } catch (Exception ex) {
                // Any failure, local or online, ends with null, which onPostExecute ignores, so
                // the list keeps what it already shows.
                ex.printStackTrace();
                contents = null;
            }

            return contents;
        }

        @Override
        protected void onProgressUpdate(ArrayList<Content>... values) {
            // The local list is shown at once, as a copy, because doInBackground goes on adding to it.
            if (values[0] != null)
                onPostExecute(new ArrayList<>(values[0]));
        }

        @Override
        protected void onPostExecute(ArrayList<Content> contents) {
            // getActivity() is null once the fragment is detached, and the list is then left
            // alone. Each call builds a new adapter over the given list.
            if (contents != null && getActivity() != null) {
                ContentAdapter adapter = new ContentAdapter(activity);
                adapter.contents = contents;

                lstContent.setAdapter(adapter);
            }
        }
    }
}
