/*
 * Tests the UDP code by running a listener on its own thread and resending a string datagram to
 * its local port until that thread ends. It then checks the received text, or what was printed to
 * the captured standard output.
 */
package vallania;

import static org.junit.Assert.*;

import com.valtanix.UDatagram;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.concurrent.FutureTask;
import org.junit.Test;

public class VallaNiaTest {

    /**
     * Resends up to 50 times, waiting 100 ms after each send, because a datagram sent before the
     * listener binds is lost; fails if the listener still runs after about five seconds.
     */
    static void invia(Runnable ascolto, int porta, String messaggio) throws Exception {
        Thread filo = new Thread(ascolto);
        filo.start();
        for (int i = 0; i < 50 && filo.isAlive(); i++) {
            UDatagram.writeString("localhost", porta, messaggio);
            filo.join(100);
        }
        assertFalse(filo.isAlive());
    }

    static String ricevi(String messaggio) throws Exception {
        FutureTask<String> ascolto = new FutureTask<>(() -> UDatagram.listenString(5055));
        invia(ascolto, 5055, messaggio);
        // get returns the string that was listened for, or rethrows what listenString threw.
        return ascolto.get();
    }

    static ByteArrayOutputStream uscita() {
        ByteArrayOutputStream uscita = new ByteArrayOutputStream();
        // Standard output stays redirected after the test ends.
        System.setOut(new PrintStream(uscita));
        return uscita;
    }

    @Test
    public void stampaIlMessaggioRicevuto() throws Exception {
        ByteArrayOutputStream uscita = uscita();
        invia(() -> VallaNia.main(null), 5000, "ciao");
        assertTrue(uscita.toString().contains("Ho ricevuto qualcosa del genere: ciao"));
    }

    @Test
    public void stampaLErroreSeLaPortaEOccupata() throws Exception {
        try (DatagramSocket occupata = new DatagramSocket(5000)) {
            ByteArrayOutputStream uscita = uscita();
            VallaNia.main(null);
            // A second bind on the busy port yields the exact message that main is expected to
            // have printed.
            String errore = assertThrows(SocketException.class, () -> new DatagramSocket(5000)).getMessage();
            assertEquals(errore, uscita.toString().trim());
        }
    }

    @Test
    public void riceveDueDatagrammiSullaStessaPortaETagliaA1024Byte() throws Exception {
        assertEquals("msg0", ricevi("msg0"));
        // Sends 1025 bytes and expects only the first 1024 back; the second call also shows that
        // port 5055 can be bound again.
        assertEquals("x".repeat(1024), ricevi("x".repeat(1024) + "y"));
    }
}
