// Local stand-in for the app's backend (development and tests only; not the real service):
// the update FTP folder. Serves data/release/ (so /dynamic/<package>/<file>.json) read-only on
// 127.0.0.1 to the user FTP_USER / FTP_PASSWORD, with Apache FtpServer.
package localserver;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds and starts an FTP server on loopback, with its data connections also kept to loopback,
 * for one login whose home is the given root and whose single authority is a login-count
 * permission; it runs from construction until stop().
 */
final class FtpFolder {

    private final FtpServer ftp;

    FtpFolder(Path root, int port) throws FtpException {
        FtpServerFactory factory = new FtpServerFactory();

        DataConnectionConfigurationFactory dataConnection = new DataConnectionConfigurationFactory();
        dataConnection.setPassiveAddress("127.0.0.1");
        dataConnection.setPassiveExternalAddress("127.0.0.1");
        dataConnection.setActiveLocalAddress("127.0.0.1");

        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        listener.setDataConnectionConfiguration(dataConnection.createDataConnectionConfiguration());
        factory.addListener("default", listener.createListener());

        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager userManager = users.createUserManager();
        BaseUser user = new BaseUser();
        user.setName("FTP_USER");
        user.setPassword("FTP_PASSWORD");
        user.setHomeDirectory(root.toAbsolutePath().toString());
        List<Authority> rights = new ArrayList<>();
        rights.add(new ConcurrentLoginPermission(0, 0));   // read-only: no WritePermission
        user.setAuthorities(rights);
        userManager.save(user);
        factory.setUserManager(userManager);

        ftp = factory.createServer();
        ftp.start();
    }

    void stop() {
        ftp.stop();
    }
}
