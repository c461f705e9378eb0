package unnamed;

public abstract class Log2 {
    public abstract String getSignature();
}
