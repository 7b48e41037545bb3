/*
 * Sends either one byte or a byte array over a TCP socket and reports a single reply byte to a
 * callback. One static socket is shared by all instances: connect() reuses it while it is open and
 * matches this instance's address and port, and replaces it otherwise. Each send runs connect,
 * write and read on an AsyncTask, then hands the reply byte to OnReceive on the UI thread, or null
 * when none arrived.
 */
package ideal.IDE.Connect;

import android.os.AsyncTask;

import ideal.IDE.Utility.TaskTools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketPostData
{
    private String address;
    private int port;
    /**
     * Shared by every instance, so an instance with a different address or port closes and
     * replaces it for all the others.
     */
    static Socket socket;

    public String getAddress()
    {
        return address;
    }

    public int getPort()
    {
        return port;
    }

    public SocketPostData(String address,
                          int port)
    {
        this.address = address;
        this.port = port;
        // Connecting here is only a first attempt. A failure is printed, and each send calls
        // connect() again.
        try
        {
            connect();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void send(int data,
                     OnReceive onReceive)
    {
        // Only the low 8 bits of data are sent; for example, 300 goes out as 44.
        TaskTools.execute(new SendData(data, onReceive));
    }

    public void send(byte[] data,
                     OnReceive onReceive)
    {
        TaskTools.execute(new SendData(data, onReceive));
    }

    private void connect() throws IOException
    {
        // The socket is kept only when it is open, its port matches and its numeric host address
        // string equals address exactly.
        if (socket == null || socket.isClosed() ||
            socket.getPort() != port || !socket.getInetAddress()
                                               .getHostAddress()
                                               .equals(address))
        {
            InetAddress.getByName(address)
                       .isReachable(1600);

            if (socket != null)
            {
                // The old socket is closed before a new one replaces it in the shared field.
                socket.close();
            }

            socket = new Socket(InetAddress.getByName(address), port);
        }
    }

    private class SendData extends AsyncTask<Void, Void, Void>
    {
        /**
         * Boxed so that null can mark that the byte-array constructor was used.
         */
        private Integer data;
        private OnReceive onReceive;
        private byte[] bytes;
        /**
         * Stays null unless a reply byte arrives, so OnReceive gets null after a connect failure,
         * a timeout or another error.
         */
        Byte received;

        public SendData(int data,
                        OnReceive onReceive)
        {
            this.data = data;
            this.onReceive = onReceive;
        }

        public SendData(byte[] bytes,
                        OnReceive onReceive)
        {
            this.bytes = bytes;
            this.onReceive = onReceive;
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            DataOutputStream outputStream;
            try
            {
                connect();
                outputStream = new DataOutputStream(socket.getOutputStream());
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // When connecting fails, nothing is sent and the callback still runs with null.
                return null;
            }
            try
            {
                final DataInputStream inputStream = new DataInputStream(socket.getInputStream());
                if (data != null)
                {
                    outputStream.write(data);
                }
                else
                {
                    outputStream.write(bytes);
                }
                outputStream.flush();
                // The timeout is set after writing and limits the wait for the reply byte to 200
                // ms.
                socket.setSoTimeout(200);
                received = inputStream.readByte();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // A timeout leaves the socket open for the next send. Any other error, such as end
                // of stream, closes it so that the next connect() opens a new one.
                if (!(e instanceof SocketTimeoutException))
                {
                    try
                    {
                        socket.close();
                    }
                    catch (IOException closeException)
                    {
                        closeException.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            if (onReceive != null)
            {
                onReceive.onReceive(received);
            }
        }
    }

    public interface OnReceive
    {
        /**
         * value is the reply byte, or null when none was read.
         */
        void onReceive(Byte value);
    }
}
