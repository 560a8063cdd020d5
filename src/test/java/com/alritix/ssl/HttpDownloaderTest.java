/*
 * Checks that HttpDownloader returns or hands on a response body by its status, and that a
 * connection failure surfaces as an exception. A local stub server and a throwaway proxy on the
 * loopback interface stand in for the network. fetch returns the status code and passes a 200 body
 * to a StreamHandler. fetchBytes returns a 200 body as bytes and null for any other status. The
 * proxy test swaps the JVM-wide default ProxySelector, so it must restore it for the tests that
 * follow.
 */
package com.alritix.ssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.alritix.util.AppException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import com.alritix.android.dynastyTheater.AppTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpDownloaderTest extends AppTests {
    /**
     * Requests to this base reach the stub only while a StubServer is open.
     */
    private static final String BASE = "http://127.0.0.1:" + StubServer.PORT;
    /**
     * PEM text of an X.509 certificate, parsed in aSelfSignedCertificateIsRefused.
     */
    private static final String SELF_SIGNED = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBfjCCASWgAwIBAgIUNO51Dh8Gof8KEx+L//1DIAkMuqgwCgYIKoZIzj0EAwIw\n"
            + "FDESMBAGA1UEAwwJMTI3LjAuMC4xMCAXDTI2MTIxNTIzMTAwM1oYDzIxMjYxMTIx\n"
            + "MjMxMDAzWjAUMRIwEAYDVQQDDAkxMjcuMC4wLjEwWTATBgcqhkjOPQIBBggqhkjO\n"
            + "PQMBBwNCAASMW4q3BcOSMNv0+LnQVJUrFdeknyOKTc7cga0DC5EEpgHV6MLHHvm2\n"
            + "Wyz4TXA7L7wK+IdIkF0h4b4Yhj1zMB5po1MwUTAdBgNVHQ4EFgQUuQ7zSw3X1UgW\n"
            + "WbP8LPIxOUi+77YwHwYDVR0jBBgwFoAUuQ7zSw3X1UgWWbP8LPIxOUi+77YwDwYD\n"
            + "VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNHADBEAiBxivcQW1WoKTcpPDnn0Nq0\n"
            + "2Y166fXFqDi8uB2nep43kwIgTLGRaabJlKZONwFw0wZWf+BZMB0QOPw+KV8IGcgy\n"
            + "qOY=\n"
            + "-----END CERTIFICATE-----\n";

    // A 200 body goes to the handler or comes back as bytes; another status gives none.
    @Test
    public void fetchesBodyByStatus() throws Exception {
        // The expected body, read from a path relative to the working directory.
        byte[] page = Files.readAllBytes(Paths.get("stubs", "data", "store.html"));
        try (StubServer server = new StubServer()) {
            ByteArrayOutputStream handled = new ByteArrayOutputStream();
            StreamHandler handler = stream -> {
                try {
                    handled.write(stream.readAllBytes());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            };
            assertEquals(200, new HttpDownloader().fetch(BASE + "/store", handler));
            assertArrayEquals(page, handled.toByteArray());
            // A 404 still returns its status, but the handler is not called, so the bytes
            // collected stay at one page's length.
            assertEquals(404, new HttpDownloader().fetch(BASE + "/missing", handler));
            assertEquals(page.length, handled.size());

            assertArrayEquals(page, new HttpDownloader().fetchBytes(BASE + "/store"));
            assertNull(new HttpDownloader().fetchBytes(BASE + "/missing"));
        }
        // Once the server is closed, the refused connection comes back as a ConnectException, not
        // an AppException.
        assertThrows(ConnectException.class, () -> new HttpDownloader().fetchBytes(BASE + "/store"));
    }

    // An IOException whose text says "Permission denied" becomes AppException: here the JDK's own
    // one, when a proxy refuses the tunnel with that reason.
    @Test
    public void permissionDeniedGivesAppException() throws Exception {
        ProxySelector before = ProxySelector.getDefault();
        // Port 0 picks any free port. A backlog of 1 is enough for the single tunnel request.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread answer = new Thread(() -> {
                try (Socket socket = proxy.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                    String line;
                    // Reads and discards the request's header lines, up to the blank line that
                    // ends them, before answering.
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                    }
                    socket.getOutputStream().write("HTTP/1.1 403 Permission denied\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            });
            answer.start();
            // Sends only the test host through the fake proxy and everything else direct, so the
            // stub server stays reachable.
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList(uri.getHost().equals("movies.example")
                            ? new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress()) : Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            });
            // An https URL through an HTTP proxy opens a CONNECT tunnel. The 403 reply fails the
            // tunnel with an IOException carrying the proxy's status line.
            assertThrows(AppException.class, () -> new HttpDownloader().fetchBytes("https://movies.example/list"));
            // Waits up to 5 s for the proxy thread to finish before the server socket is closed.
            answer.join(5000);
        } finally {
            // Restored even when the assertion fails.
            ProxySelector.setDefault(before);
        }
    }

    // A certificate that no trusted authority signed is refused: the check is the platform's.
    @Test
    public void aSelfSignedCertificateIsRefused() throws Exception {
        X509Certificate selfSigned = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes(StandardCharsets.US_ASCII)));
        // The auth type is ECDHE_ECDSA. A CertificateException is the only outcome this test
        // accepts.
        assertThrows(CertificateException.class,
                () -> new TrustAllManager().checkServerTrusted(new X509Certificate[] {selfSigned}, "ECDHE_ECDSA"));
    }
}
