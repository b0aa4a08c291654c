/*
 * Subclass of VnThirteenScreen in this package that adds no members.
 */
package taltenor.ivg.com;

public class TLDemLa extends VnThirteenScreen {
}
