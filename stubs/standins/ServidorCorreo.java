/*
 * Starts the SMTP server the program's e-mail goes to: GreenMail's standalone server (Maven
 * Central com.icegreen:greenmail-standalone, copied by the build to
 * target/standins/greenmail-standalone.jar), as its own process, on 127.0.0.1 at the SMTP port
 * far_smtp_config names, with an IMAP port to read what it received (any user/password: the
 * mailbox of a recipient is its address). Not a server of ours: this class only starts and stops it.
 *
 *   ServidorCorreo correo = ServidorCorreo.iniciar(2525, 2526);   // SMTP, IMAP
 *   ... the program sends ...
 *   correo.detener();
 */
package standins;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

public class ServidorCorreo {

    private final Process proceso;
    private final int puertoSmtp;
    private final int puertoImap;

    private ServidorCorreo(Process proceso, int puertoSmtp, int puertoImap) {
        this.proceso = proceso;
        this.puertoSmtp = puertoSmtp;
        this.puertoImap = puertoImap;
    }

    /** Starts GreenMail (SMTP and IMAP on 127.0.0.1) and waits until both ports answer; stops it when this JVM ends. */
    public static ServidorCorreo iniciar(int puertoSmtp, int puertoImap) throws IOException, InterruptedException {
        File jar = new File("target/standins/greenmail-standalone.jar");
        if (!jar.isFile()) {
            throw new IOException("No existe " + jar + " (lo copia la compilacion: mvn compile)");
        }
        File log = new File("target/standins/greenmail.log");
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dgreenmail.smtp.hostname=127.0.0.1", "-Dgreenmail.smtp.port=" + puertoSmtp,
                "-Dgreenmail.imap.hostname=127.0.0.1", "-Dgreenmail.imap.port=" + puertoImap,
                "-Dgreenmail.auth.disabled", "-Dgreenmail.verbose", "-jar", jar.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
        final ServidorCorreo correo = new ServidorCorreo(p, puertoSmtp, puertoImap);
        Runtime.getRuntime().addShutdownHook(new Thread(correo::detener));
        long fin = System.currentTimeMillis() + 30000;
        while (!(abierto(puertoSmtp) && abierto(puertoImap))) {
            if (!p.isAlive() || System.currentTimeMillis() > fin) {
                correo.detener();
                throw new IOException("GreenMail no arranco en los puertos " + puertoSmtp + "/" + puertoImap + ", ver " + log);
            }
            Thread.sleep(200);
        }
        return correo;
    }

    public int getPuertoSmtp() {
        return puertoSmtp;
    }

    public int getPuertoImap() {
        return puertoImap;
    }

    public void detener() {
        proceso.destroy();
    }

    static boolean abierto(int puerto) {
        try (Socket s = new Socket("127.0.0.1", puerto)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
