package ftp;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;

/**
 * A small FTP client for the update files (Apache Commons Net underneath): connect and sign in,
 * change into a folder, list its files, download one file. When the system property
 * "centralavenue.server" names a local server (e.g. "http://127.0.0.1:8080"), the connection goes
 * to that host at that port + 1 instead of the host given.
 */
public class FtpClient {

    private static final String SERVER_PROPERTY = "centralavenue.server";

    private final FTPClient ftp = new FTPClient();

    public void connect(String host, String user, String password) throws IOException {
        int port = FTP.DEFAULT_PORT;
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            URI uri = URI.create(server);
            host = uri.getHost();
            int serverPort = uri.getPort();
            if (serverPort == -1) {
                serverPort = "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
            }
            port = serverPort + 1;
        }
        ftp.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            String reply = ftp.getReplyString();
            ftp.disconnect();
            throw new IOException("FTP server refused the connection: " + reply);
        }
        if (!ftp.login(user, password)) {
            throw new IOException("FTP login failed: " + ftp.getReplyString());
        }
        ftp.enterLocalPassiveMode();
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
    }

    /**
     * Changes into remoteDir (later listings are of that folder) and returns the server's reply.
     */
    public String getStatus(String remoteDir) throws IOException {
        if (!ftp.changeWorkingDirectory(remoteDir)) {
            throw new IOException("FTP folder not found: " + remoteDir + " " + ftp.getReplyString());
        }
        return ftp.getReplyString();
    }

    /**
     * The names of the files (not folders) in the current folder.
     */
    public String[] listFiles() throws IOException {
        ArrayList<String> names = new ArrayList<>();
        for (FTPFile file : ftp.listFiles()) {
            if (file != null && file.isFile()) {
                names.add(file.getName());
            }
        }
        return names.toArray(new String[0]);
    }

    public void downloadFile(String remotePath, String localPath) throws IOException {
        File localFile = new File(localPath);
        if (localFile.getParentFile() != null) {
            localFile.getParentFile().mkdirs();
        }
        boolean done;
        OutputStream out = new FileOutputStream(localFile);
        try {
            done = ftp.retrieveFile(remotePath, out);
        } finally {
            out.close();
        }
        if (!done) {
            throw new IOException("FTP download failed: " + remotePath + " " + ftp.getReplyString());
        }
    }
}
