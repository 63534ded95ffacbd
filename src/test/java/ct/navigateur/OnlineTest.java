/*
 * Exercises online play against a StadiumServer started for each test. The Engine's configuration
 * points at that server, and a Connect client in bob acts as a second player sharing the same
 * Engine. Requests go through callbacks, so ask turns each one into a blocking call that retries.
 * until repeats a refresh action until the window shows the expected state. The first test follows
 * stadium counts, the player table, race positions and the count after quitting. The second checks
 * that a message is delivered once and that a stopped server is reported in the connection button.
 */
package ct.navigateur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ct.TestKit;
import ct.navigateur.message.Message;
import ct.navigateur.stadium.DialogStadium;
import ct.net.AfterConnexion;
import ct.net.AnswerInternet;
import ct.net.Connect;
import ct.net.FicheConnexion;
import ct.net.Internet;
import ct.sun.PButton;
import ct.sun.PLabel;
import ct.sun.PTextArea;
import ct.util.Config;
import ct.util.Engine;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stadium.StadiumServer;

/**
 * The player in online mode against the stadium server stand-in, with bob as a second client
 * through Connect.
 */
public class OnlineTest {

    /**
     * This stadium is used by the second client and by the label assertions, so both must match
     * exactly.
     */
    static final String FRANCE = "Stade de France (France)";

    StadiumServer server;
    Engine engine;
    Connect bob;

    @Before
    public void online() throws Exception {
        TestKit.reset();
        // Port 0 lets the server pick a port; getPort reads it back to build the URL given to the
        // configuration.
        server = new StadiumServer(0);
        engine = new Engine();
        Config config = engine.getConfig();
        config.setInternet(true);
        config.setServerHTTP("http://localhost:" + server.getPort());
        config.setUserName("alice");
        // The client is built on the same Engine, so it reads the server URL just set.
        bob = new Connect(engine);
    }

    @After
    public void offline() throws Exception {
        server.stop();
    }

    /**
     * Builds a connection record for a pseudo in a stadium. With a test name it also carries
     * question 1 of 2 and status "10"; without one the status is "2".
     */
    static FicheConnexion fiche(String pseudo, String stade, String test) {
        FicheConnexion f = new FicheConnexion();
        f.putPseudo(pseudo);
        f.putSoftware("Questionnaires");
        f.putStade(stade);
        if (test != null) {
            f.putNameTest(test);
            f.putNumQuestion("1");
            f.putTotalQuestion("2");
        }
        f.putStatus(test == null ? "2" : "10");
        return f;
    }

    /** The answer to a request; posts again while another post ran, since the client drops it then. */
    static AnswerInternet ask(Consumer<AfterConnexion> post) {
        // Each try makes a fresh one-slot queue, so an answer arriving late from an earlier try
        // fills that try's queue and is not read as this one's. There are at most 20 tries of 3 s,
        // about 60 s, before the AssertionError.
        for (int i = 0; i < 20; i++) {
            ArrayBlockingQueue<AnswerInternet> answer = new ArrayBlockingQueue<AnswerInternet>(1);
            post.accept(answer::add);
            try {
                AnswerInternet a = answer.poll(3, TimeUnit.SECONDS);
                if (a != null)
                    return a;
            } catch (InterruptedException e) {
                // Wrapping the interruption keeps ask free of checked exceptions, so it can be
                // called inside lambdas.
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("no answer");
    }

    /**
     * The condition is tested before each round, so again runs only while it is false: at most 40
     * rounds with 500 ms pauses, about 20 s. The last assertTrue fails the test if the condition
     * never came true.
     */
    static void until(BooleanSupplier done, Runnable again) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            again.run();
            TestKit.pause(500);
        }
        assertTrue(done.getAsBoolean());
    }

    static List<String> pseudos(Vector fiches) {
        List<String> l = new ArrayList<String>();
        for (Object f : fiches)
            l.add(((FicheConnexion) f).getPseudo());
        return l;
    }

    /**
     * Collects the "Internet" player-count labels of every stadium dialog on screen.
     */
    static List<String> stadiumLabels() {
        List<String> l = new ArrayList<String>();
        for (Window w : Window.getWindows())
            if (w instanceof DialogStadium && w.isShowing())
                for (PLabel p : TestKit.find(w, PLabel.class, p -> p.getText() != null && p.getText().contains("Internet")))
                    l.add(p.getText());
        return l;
    }

    @Test
    public void stadiumCountsPlayersRunnersPodiumAndQuit() throws Exception {
        // Both pseudos are registered before Go starts, so the stadium dialog can count them; they
        // are placed in two different stadiums.
        ask(a -> bob.selectUserInStadium(fiche("bob", FRANCE, null), a));
        ask(a -> bob.selectUserInStadium(fiche("carol", "Olympiastadion Berlin (Germany)", null), a));
        List<String> labels = new ArrayList<String>();
        // Waits up to 10 s (40 × 250 ms) for at least 9 labels, so the dialog is filled before its
        // texts are copied and OK is pressed. It runs beside PlayerTest.start, which returns only
        // after that dialog is answered.
        new Thread(() -> {
            for (int i = 0; i < 40 && stadiumLabels().size() < 9; i++)
                TestKit.pause(250);
            labels.addAll(stadiumLabels());
            TestKit.answer("OK");
        }).start();
        Go go = PlayerTest.start(engine, PlayerTest.qcm(engine), PlayerTest.qcm(engine));
        // One player is expected in France and one in Berlin, and zero in a stadium nobody chose.
        assertTrue(labels.toString(), labels.contains("<html><b>" + FRANCE + "</b><br> nombre joueurs connectés sur Internet : 1</html>"));
        assertTrue(labels.toString(), labels.contains("<html><b>Olympiastadion Berlin (Germany)</b><br> nombre joueurs connectés sur Internet : 1</html>"));
        assertTrue(labels.toString(), labels.contains("<html><b>Wuhan Stadium (China)</b><br> nombre joueurs connectés sur Internet : 0</html>"));

        // The first table lists players in the same stadium, so only the two France pseudos
        // appear, in the asserted order.
        JTable players = TestKit.find(go, JTable.class, t -> true).get(0);
        until(() -> players.getRowCount() == 2, () -> go.refreshListUserInStadium(false));
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < players.getRowCount(); i++)
            names.add((String) players.getValueAt(i, 0));
        assertEquals("[bob, alice]", names.toString());
        // The second client joins the test "quiz", so both France players get a race track; the
        // Berlin pseudo, never in a test, has none.
        ask(a -> bob.selectUserInTest(fiche("bob", FRANCE, "quiz"), a));
        until(() -> go.getUsersTest().getPiste("bob") != null && go.getUsersTest().getPiste("alice") != null, go::sendInfoUser);
        assertEquals(null, go.getUsersTest().getPiste("carol"));

        // Ticking the correct first answer and leaving the second record unanswered gives 1 of 2
        // right, which is the score "50" checked below.
        PlayerTest.edt(() -> PlayerTest.box(go, 0).setSelected(true));
        PlayerTest.click(go, "Suivante");
        PlayerTest.click(go, "Valider");
        // The end time of the test is kept for the 6 s wait after go.stop().
        long end = System.currentTimeMillis();
        until(() -> go.getUsersTest().getPiste("alice").getPodium() == 1, go::sendInfoUser);
        // Asking again as the second client returns everyone in the test; the fiche of the Go user
        // is found by its position in the pseudo list.
        Vector inTest = ask(a -> bob.selectUserInTest(fiche("bob", FRANCE, "quiz"), a)).getListUserConnected();
        FicheConnexion alice = (FicheConnexion) inTest.get(pseudos(inTest).indexOf("alice"));
        assertEquals("15", alice.getStatus());
        assertEquals("50", alice.getScore());

        TestKit.pause(500);
        go.stop();
        // The condition itself sends the request, so again does nothing; polling stops once only
        // the second client and the Berlin pseudo are counted.
        until(() -> ask(bob::countUserByStadium).getCountUserByStadium().toString().equals("[[" + FRANCE + ", 1], [Olympiastadion Berlin (Germany), 1]]"), () -> { });
        // the status sent 5 s after the end of the test does not bring back a closed player
        TestKit.pause(Math.max(0, end + 6000 - System.currentTimeMillis()));
        assertEquals("[[" + FRANCE + ", 1], [Olympiastadion Berlin (Germany), 1]]", ask(bob::countUserByStadium).getCountUserByStadium().toString());
    }

    @Test
    public void aMessageIsReceivedOnceAndAStoppedServerShowsNoConnect() throws Exception {
        // Presses OK on the first dialog that Go raises at startup.
        TestKit.answer("OK");
        Go go = new Go(engine);
        Message m = new Message();
        m.setExpediteurName("bob");
        m.setDestinataireName("alice");
        m.setStade(FRANCE);
        // The newline, angle brackets, ampersand, hash and percent sign check that the body
        // arrives unchanged.
        m.setBody("Prêt ?\nDébut à <10h> & #1 = 100 %");
        ask(a -> bob.sendMessage(m, a));

        AtomicReference<String> received = new AtomicReference<String>();
        TestKit.answer("OK", d -> received.set(TestKit.find(d, PTextArea.class, t -> true).get(0).getText()));
        // The message shows up only on a refresh, so the refresh is repeated until the dialog's
        // text has been captured.
        until(() -> received.get() != null, () -> go.refreshListUserInStadium(false));
        assertTrue(received.get(), received.get().contains("De : bob\nÀ : alice\n\nPrêt ?\nDébut à <10h> & #1 = 100 %\n"));
        TestKit.pause(500);
        // A request for the Go user's pseudo returns no pending messages, so the message already
        // shown is not delivered again.
        assertEquals(0, ask(a -> bob.selectUserInStadium(fiche("alice", FRANCE, null), a)).getListMessage().size());

        server.stop();
        PButton button = TestKit.find(go, PButton.class, b -> b.getText().contains("Connexion")).get(0);
        // After the server stops, refreshes continue until the connection button ends with
        // Internet.noConnect. The Engine's last connection info must then start with
        // "ConnectException".
        until(() -> button.getText().endsWith(Internet.noConnect), () -> go.refreshListUserInStadium(false));
        assertTrue(engine.getLastInfoConnexion().getMessage(), engine.getLastInfoConnexion().getMessage().startsWith("ConnectException"));
        go.stop();
    }
}
