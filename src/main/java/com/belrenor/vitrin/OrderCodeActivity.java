/*
 * Takes an order code, typed or read from a QR code by the camera view, and redeems it with the
 * service through the SetOrderCode task. A redeemed code returns a content item. The item is saved
 * on the device under the current user's resource ID and opened in PreviewActivity, and this
 * screen closes. Failures found in the background are shown as messages through publishProgress.
 * The send button is hidden while a request runs.
 */
package com.belrenor.vitrin;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrenor.port.ClientService;
import com.belrenor.visualization.widget.QRCodeReaderView;

import ideal.BusinessLogic.ProcessSaveContent;
import ideal.Common.Content;
import ideal.IDE.Connect.ConnectTools;
import ideal.IDE.Utility.MessageBox;
import ideal.IDE.Utility.StringTools;
import ideal.IDE.Utility.TaskTools;

import java.util.concurrent.atomic.AtomicReference;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderCodeActivity extends AppCompatActivity implements QRCodeReaderView.OnQRCodeReadListener {
    QRCodeReaderView qrReader;
    Button btnSendCode;
    EditText txtCode;
    View loading;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_code);


        qrReader=findViewById(R.id.qrReader);
        txtCode=findViewById(R.id.txtCode);
        loading = findViewById(R.id.loading);
        btnSendCode=findViewById(R.id.btnSendCode);

        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty or blank code first, then no connection. The
                // request starts only when both pass, with the code exactly as typed.
                if(StringTools.isNullOrWhiteSpace(txtCode.getText().toString())){
                    MessageBox.show(OrderCodeActivity.this,getString(R.string.message_empty_code));
                }else if(!ConnectTools.isOnline(OrderCodeActivity.this)){
                    MessageBox.show(OrderCodeActivity.this,getString(R.string.message_online_warning));
                }else{
                    TaskTools.execute(new SetOrderCode(),txtCode.getText().toString());
                }
            }
        });
        qrReader.setOnQRCodeReadListener(this);
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // The reader can report the same code many times while it stays in view. Comparing with
        // the field first means the 300 ms vibration happens only when the code changes.
        if(!txtCode.getText().toString().equals(text)){
            txtCode.setText(text);
            Vibrator vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(300);
        }
    }

    @Override
    public void cameraNotFound() {

    }

    @Override
    public void QRCodeNotFoundOnCamImage() {

    }

    @Override
    protected void onStop() {
        // Stopping the preview here keeps the camera from running while another screen is in
        // front.
        qrReader.getCameraManager().stopPreview();
        super.onStop();
    }

    class SetOrderCode extends AsyncTask<String,String,Content>{

        @Override
        protected void onPreExecute() {
            // Hiding the send button while the request runs keeps the same code from being sent
            // twice at once; onPostExecute shows it again.
            loading.setVisibility(View.VISIBLE);
            btnSendCode.setVisibility(View.GONE);
        }

        @Override
        protected Content doInBackground(String... params) {
            AtomicReference<Object> serverMessage=new AtomicReference<>();
            Content content = ClientService.setVitrinOrderCode(OrderCodeActivity.this, MainApplication.getUser_2(),params[0], serverMessage);
            // A null content is sorted by the server message. No message gives the connection
            // error, "0" gives the wrong-code message and "1" the used-code message; any other
            // message shows nothing.
            if(content==null){
                if(serverMessage.get() == null){
                    publishProgress(getString(R.string.message_connection_error));
                }else if(serverMessage.get().equals("0")){
                    publishProgress(getString(R.string.message_wrong_order_code));
                }else if(serverMessage.get().equals("1")){
                    publishProgress(getString(R.string.message_used_order_code));
                }
            }else{
                // The item is stamped with the current user's resource ID so MyVitrinFragment's
                // OwnerID filter finds it, and is saved before the preview opens.
                content.setOwnerID(MainApplication.getUser_2().getResourceID());
                ProcessSaveContent processSaveContent=new ProcessSaveContent(OrderCodeActivity.this);
                processSaveContent.add(content);
                processSaveContent.setCheckModify(true);
                processSaveContent.Invoke();
            }

            return content;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Runs on the UI thread, so a failure found in doInBackground can be shown in a
            // message box here.
            MessageBox.show(OrderCodeActivity.this,values[0]);
        }

        @Override
        protected void onPostExecute(Content content) {
            if(content!=null){
                Intent intent = new Intent(OrderCodeActivity.this, PreviewActivity.class);
                intent.putExtra(MainApplication.ARG_NAME_CONTENT_ID, content.getContentID());
                intent.putExtra(MainApplication.ARG_NAME_CONTENT_NAME, content.getTitle());
                startActivity(intent);
                finish();
            }
            // Reached after finish() on success and on every failure; after a failure the user can
            // edit the code and send again.
            loading.setVisibility(View.GONE);
            btnSendCode.setVisibility(View.VISIBLE);
        }
    }
}
