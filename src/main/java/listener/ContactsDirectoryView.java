package listener;

/**
 * A contacts directory page: the directory adapter reports taps on its rows to it.
 */
public interface ContactsDirectoryView extends AdapterItemClickListener {
}
