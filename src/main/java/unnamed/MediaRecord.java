/*
 * Reader state holding two byte buffers, the second four bytes long, plus counters and flags; the
 * track output is passed to the superclass.
 */
package unnamed;

public final class MediaRecord extends PayloadReader {
  public final ParsableByteArray firstSlot = new ParsableByteArray(CredentialResponse.DEFAULT);
  public final ParsableByteArray secondSlot = new ParsableByteArray(4);
  public int loading;
  public boolean finished;
  public boolean started;
  public int count;

  public MediaRecord(TrackOutput trackOutput) {
    super(trackOutput);
  }
}
