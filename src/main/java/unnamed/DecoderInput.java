package unnamed;

/** The input buffer handed to a metadata decoder. */
public class DecoderInput {
}
