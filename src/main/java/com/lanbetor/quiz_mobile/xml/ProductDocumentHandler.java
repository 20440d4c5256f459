/*
 * Builds a ProductDocument from SAX parse events. characters gathers text, and endElement stores
 * the trimmed text into the id, name or url of the current Product, then adds that product to the
 * document when its element closes. startElement creates new Product and ProductDocument objects
 * as their elements open. Element names are matched by local name, ignoring case, and getData
 * hands back the document after parsing.
 */
package com.lanbetor.quiz_mobile.xml;

import android.os.Parcelable;

import com.lanbetor.app_utils_reduced.ModelHandler;
import com.lanbetor.quiz_mobile.models.Product;
import com.lanbetor.quiz_mobile.models.ProductDocument;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProductDocumentHandler extends ModelHandler {
    private ProductDocument productDoc;
    private Stack<String> tags = new Stack<>();
    private Product product = null;

    private String text = "";

    public ProductDocumentHandler(ProductDocument productDoc) {
        this.productDoc = productDoc;
    }

    @Override
    public Parcelable getData() {
        return productDoc;
    }

    @Override
    public void reset() {
        tags.clear();
        productDoc.reset();
    }

    @Override
    public void startElement(String uri, String localName, String _tag, Attributes attributes) throws SAXException {
        tags.push(localName);
        if (localName.equalsIgnoreCase("products")) {
            // This replaces the document given to the constructor, so getData then returns the new
            // object.
            productDoc = new ProductDocument();
        }
        else if (localName.equalsIgnoreCase("product")) {
            product = new Product();
        }

    }

    @Override
    public void endElement(String uri, String localName, String _tag) throws SAXException {
        this.tags.pop();
        if (localName.equalsIgnoreCase("product")) {
            if ((product.id.equals("1") == false)) {  //the product with id "1" is skipped
                productDoc.add(product);
                product = null;
            }
        }
        else if (localName.equalsIgnoreCase("id")) {
            product.id = text.trim();
        }
        else if (localName.equalsIgnoreCase("name")) {
            product.name = text.trim();
        }
        else if (localName.equalsIgnoreCase("url")) {
            product.url = text.trim();
        }

        // Whitespace between elements also gathers into text; for "\n  <url>x</url>" the text is
        // "\n  x", which trim turns into "x".
        text = "";
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may deliver one text node in several chunks, so they are joined here and trimmed
        // only at the end tag.
        this.text += new String(ch, start, length);
    }
}
