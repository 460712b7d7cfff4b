/*
 * Waits on UDP port 5000 for one message and prints it, or prints the error message if binding or
 * receiving fails.
 */
package vallania;

import com.valtanix.UDatagram;

import java.io.IOException;

public class VallaNia {

    public static void main(String[] args) {
        try {
            String messaggio_ricevuto = UDatagram.listenString(5000);
            System.out.println("Ho ricevuto qualcosa del genere: " + messaggio_ricevuto);
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        }
    }

}
