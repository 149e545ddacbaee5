package ObneLia;

import java.util.ArrayList;
import java.util.List;

/**
 * An element whose content is a list of elements; each item read is made by createElement().
 */
abstract class AbstractSequence extends AbstractElement {
  protected List<AbstractElement> items = new ArrayList<AbstractElement>();

  protected abstract AbstractElement createElement();

  @Override
  protected void onComplete() {
    // The content is complete here; it is read item by item.
    items.clear();
    int pos = 0;
    while (pos < content.length) {
      AbstractElement item = createElement();
      pos = item.decodeFrom(content, pos);
      if (!item.complete) {
        throw new BerException(446, "Error decoding.");
      }
      items.add(item);
    }
  }
}
