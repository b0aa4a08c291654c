/*
 * Feeds CommandParser small XML strings. A cmds root becomes a Command that holds its own
 * attributes and one child per cmd, in document order. A lone cmd becomes the root itself, with no
 * children.
 */
package vn.talribex.apps.ionline.ActivityHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.talribex.apps.ionline.handler.card.Command;

@RunWith(RobolectricTestRunner.class)
public class CommandParserTest {
    private static Command parse(String xml) throws Exception {
        // The XML is encoded as UTF-8 bytes, so a non-ASCII attribute value must survive decoding.
        return new CommandParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    @Test
    public void batchRootTakesTheCmdsAttributesAndEachCmdBecomesAChild() throws Exception {
        Command root = parse("<cmds n=\"2\"><cmd name=\"a\" v=\"x &amp; y\"/><cmd name=\"b\"></cmd></cmds>");
        assertEquals("2", root.getParams().get("n"));
        assertEquals(2, root.getChildren().size());
        assertEquals("a", root.getChildren().get(0).getParams().get("name"));
        // The entity &amp; must come back as a plain ampersand in the attribute value.
        assertEquals("x & y", root.getChildren().get(0).getParams().get("v"));
        assertEquals("b", root.getChildren().get(1).getParams().get("name"));
    }

    @Test
    public void withoutCmdsTheFirstCmdIsTheRoot() throws Exception {
        Command root = parse("<cmd name=\"only\" t=\"\u00e9\"/>");
        assertEquals("only", root.getParams().get("name"));
        // The accented character checks that the parser decodes the input as UTF-8.
        assertEquals("\u00e9", root.getParams().get("t"));
        assertFalse(root.hasChildren());
    }
}
