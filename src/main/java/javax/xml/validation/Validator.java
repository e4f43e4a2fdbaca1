/*
 * Validates an XML source by dispatching on its type: SAXSource, DOMSource, StAXSource and
 * StreamSource each use a helper object stored on p in fields b, c, d and e, created from p's
 * field a on first use and reused by later calls. Each branch wires its helper in, runs the parse
 * or tree walk, then clears the per-call references it set so the helper can serve the next call.
 * A null source, or a source of any other type, is rejected with a message looked up through q.R.
 */
package javax.xml.validation;

import h.a.a.a.q;

import java.io.IOException;
import java.lang.ref.SoftReference;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stax.StAXSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import r1.a.d.b.b0.i0.b;
import r1.a.d.b.r;
import r1.a.d.b.y.a;
import r1.a.d.c.i;
import r1.a.d.c.n.e;
import r1.a.d.c.n.l;
import r1.a.d.c.n.o;
import r1.a.d.c.n.p;
import r1.a.d.d.f;
import r1.a.d.f.k;
import r1.a.d.f.m.m;
import r1.a.d.f.m.n;
import r1.k.a.g;
import r1.k.a.j;

public abstract class Validator {

  public void validate(Source source) throws j, IOException {
    // Every branch reads fields of p, so the unchecked cast is a precondition for the whole
    // method; a subclass that is not p fails with ClassCastException on entry.
    p validatorImpl = (p) this;

    if (source instanceof SAXSource) {
      // Validate the SAX stream through a freshly created namespace-aware reader.
      if (validatorImpl.b == null) {
        // Created once and kept, so repeated SAX validations share the same saxHelper.
        validatorImpl.b = new o(validatorImpl.a);
      }
      o saxHelper = validatorImpl.b;
      SAXSource saxSource = (SAXSource) source;
      i.a reader = null;
      try {
        SAXParserFactory factory = SAXParserFactory.a();
        factory.b = true;
        try {
          // Any exception while getting the reader is wrapped in FactoryConfigurationError, but a
          // j thrown when setting the security-manager property below is ignored.
          reader = ((i) factory.b()).a;
          if (reader instanceof f) {
            // The property is copied only for a reader that is an f and only when saxHelper.f
            // holds a non-null value.
            Object securityManager = saxHelper.f.a("http://apache.org/xml/properties/security-manager");
            if (securityManager != null) {
              try {
                reader.setProperty("http://apache.org/xml/properties/security-manager", securityManager);
              } catch (j ignored) {
              }
            }
          }
        } catch (Exception ex) {
          throw new FactoryConfigurationError(ex);
        }

        try {
          // A reader that rejects the string-interning query with j leaves saxHelper.j false.
          saxHelper.j = reader.getFeature("http://xml.org/sax/features/string-interning");
        } catch (j ex) {
          saxHelper.j = false;
        }

        g errorHandler = saxHelper.f.q;
        // Without an error handler on saxHelper.f, the static r1.a.d.c.n.f.a is installed instead.
        reader.setErrorHandler(errorHandler == null ? r1.a.d.c.n.f.a : errorHandler);
        reader.setEntityResolver(saxHelper.r);
        // saxHelper.r.a holds saxHelper.f.r only for this parse; both exit paths reset it to null.
        saxHelper.r.a = saxHelper.f.r;
        // saxHelper is set directly as reader.k and reader.n; on success these two fields are
        // cleared again after parsing.
        reader.k = saxHelper;
        reader.n = saxHelper;
        try {
          reader.setProperty("http://xml.org/sax/properties/lexical-handler", null);
        } catch (j ignored) {
        }
        reader.parse(saxSource.a);
      } catch (Throwable t) {
        // On failure the handlers are detached through the reader's setters.
        saxHelper.p = null;
        if (reader != null) {
          try {
            reader.setContentHandler(null);
            reader.setDTDHandler(null);
            reader.setErrorHandler(null);
            reader.setEntityResolver(null);
            saxHelper.r.a = null;
            reader.setProperty("http://xml.org/sax/properties/lexical-handler", null);
          } catch (Exception ignored) {
          }
        }
        // Cleanup errors are swallowed, so the throwable rethrown is the one from setup or
        // parsing.
        throw t;
      }

      // The success path clears the same state as the failure path, except that k and n are nulled
      // directly rather than through setContentHandler and setDTDHandler.
      saxHelper.p = null;
      try {
        reader.k = null;
        reader.n = null;
        reader.setErrorHandler(null);
        reader.setEntityResolver(null);
        saxHelper.r.a = null;
        reader.setProperty("http://xml.org/sax/properties/lexical-handler", null);
      } catch (Exception ignored) {
      }
      return;
    }

    if (source instanceof DOMSource) {
      // Walk the DOM tree and feed it to the validator.
      if (validatorImpl.c == null) {
        validatorImpl.c = new e(validatorImpl.a);
      }
      e domHelper = validatorImpl.c;
      DOMSource domSource = (DOMSource) source;
      Node node = domSource.a;
      // A null node makes the DOM branch do nothing; otherwise the node stays on domHelper.n only
      // until the finally block.
      domHelper.n = node;
      if (node != null) {
        // Per-call state on domHelper.g, domHelper.f and domHelper.c is reset before the walk,
        // with domHelper passed to f.
        domHelper.g.l();
        domHelper.f.b(domHelper);
        domHelper.c.reset();
        String systemId = domSource.b;
        b locator = domHelper.h;
        // The DOMSource's system ID goes into both locator fields, and the locator is installed on
        // domHelper.a.d.
        locator.a = systemId;
        locator.b = systemId;
        domHelper.a.d = locator;
        try {
          Document document;
          // 9 is the document node type
          if (node.h1() == 9) {
            document = (Document) node;
          } else {
            // For any other node the document comes from e1(); if that is null, entities stay
            // null.
            document = node.e1();
          }
          DocumentType doctype;
          NamedNodeMap entities;
          if (document != null && (doctype = document.l()) != null) {
            entities = doctype.n0();
          } else {
            entities = null;
          }
          domHelper.l = entities;
          domHelper.e(domSource, null);
          // The order is e with the source, d0 on domHelper.d, the walk f from node, then m on
          // domHelper.d; m and k exceptions are converted by q.C2 and q.B2.
          domHelper.d.d0(domHelper.h, null, domHelper.c, null);
          domHelper.f(node);
          domHelper.d.m(null);
        } catch (m ex) {
          throw q.C2(ex);
        } catch (k ex) {
          throw q.B2(ex);
        } finally {
          // Runs whether or not the walk succeeded, dropping node, o and the entity map, and
          // passing null to J on domHelper.i if one exists.
          domHelper.n = null;
          domHelper.o = null;
          domHelper.l = null;
          r1.a.d.c.n.b documentHandler = domHelper.i;
          if (documentHandler != null) {
            documentHandler.J(null);
          }
        }
      }
    } else {
      if (source instanceof StAXSource) {
        if (validatorImpl.d == null) {
          // Created lazily once and kept on p, like the other helpers.
          validatorImpl.d = new l(validatorImpl.a);
        }
        l staxHelper = validatorImpl.d;
        try {
          try {
            if (staxHelper.k == null) {
              // staxHelper.k is built once as an inner a bound to staxHelper; m and k during this
              // are converted like elsewhere.
              staxHelper.k = staxHelper.new a();
            }
          } catch (m ex) {
            throw q.C2(ex);
          } catch (k ex) {
            throw q.B2(ex);
          }
          // Validation of StAX sources always fails here.
          throw new NullPointerException();
        } finally {
          // The finally block still clears staxHelper's per-call references before the exception
          // leaves the method.
          staxHelper.n = null;
          staxHelper.g.a = null;
          staxHelper.h.a = null;
          r1.a.d.c.n.k staxHandler = staxHelper.l;
          if (staxHandler != null) {
            staxHandler.p(null);
          }
        }
      }

      if (!(source instanceof StreamSource)) {
        if (source == null) {
          // A null source gets a NullPointerException and an unsupported type an
          // IllegalArgumentException naming its class, both with text from q.R using
          // validatorImpl.a.s.
          throw new NullPointerException(q.R(validatorImpl.a.s, "SourceParameterNull", null));
        }
        throw new IllegalArgumentException(q.R(validatorImpl.a.s, "SourceNotAccepted",
            new Object[] { source.getClass().getName() }));
      }

      // Parse the stream with a cached parser configuration.
      if (validatorImpl.e == null) {
        validatorImpl.e = new r1.a.d.c.n.m(validatorImpl.a);
      }
      r1.a.d.c.n.m streamHelper = validatorImpl.e;
      StreamSource streamSource = (StreamSource) source;
      // The stream source's a is passed as the second constructor argument, and its b and c are
      // copied into d and e of the new input source.
      r1.a.d.f.m.l streamInputSource = new r1.a.d.f.m.l(null, streamSource.a, null);
      streamInputSource.d = streamSource.b;
      streamInputSource.e = streamSource.c;

      // The configuration is cached under a SoftReference, so the garbage collector may drop it
      // and it is rebuilt here whenever get() returns null.
      n config = (n) streamHelper.a.get();
      if (config == null) {
        r1.a.d.d.o parserConfig = new r1.a.d.d.o();
        config = parserConfig;
        // A new configuration takes entity resolver, error handler, error reporter, symbol table,
        // validation manager and security manager from streamHelper.c.
        parserConfig.setProperty("http://apache.org/xml/properties/internal/entity-resolver",
            streamHelper.c.a("http://apache.org/xml/properties/internal/entity-resolver"));
        parserConfig.setProperty("http://apache.org/xml/properties/internal/error-handler",
            streamHelper.c.a("http://apache.org/xml/properties/internal/error-handler"));
        r reporter = (r) streamHelper.c.a("http://apache.org/xml/properties/internal/error-reporter");
        parserConfig.setProperty("http://apache.org/xml/properties/internal/error-reporter", reporter);
        r1.a.d.e.q messageFormatter = (r1.a.d.e.q) reporter.b.get("http://www.w3.org/TR/1998/REC-xml-19980210");
        // Only when the reporter has no formatter under the first key is one new a instance
        // registered, under that key and the second one.
        if (messageFormatter == null) {
          a xmlFormatter = new a();
          reporter.b.put("http://www.w3.org/TR/1998/REC-xml-19980210", xmlFormatter);
          reporter.b.put("http://www.w3.org/TR/1999/REC-xml-names-19990114", xmlFormatter);
        }
        parserConfig.setProperty("http://apache.org/xml/properties/internal/symbol-table",
            streamHelper.c.a("http://apache.org/xml/properties/internal/symbol-table"));
        parserConfig.setProperty("http://apache.org/xml/properties/internal/validation-manager",
            streamHelper.c.a("http://apache.org/xml/properties/internal/validation-manager"));
        parserConfig.setProperty("http://apache.org/xml/properties/security-manager",
            streamHelper.c.a("http://apache.org/xml/properties/security-manager"));
        // streamHelper.b is attached through h, and o and p are cleared before the configuration
        // is cached.
        parserConfig.h(streamHelper.b);
        parserConfig.o = null;
        parserConfig.p = null;
        streamHelper.a = new SoftReference<>(config);
      } else if (streamHelper.c.getFeature("http://apache.org/xml/features/internal/parser-settings")) {
        config.setProperty("http://apache.org/xml/properties/internal/entity-resolver",
            streamHelper.c.a("http://apache.org/xml/properties/internal/entity-resolver"));
        config.setProperty("http://apache.org/xml/properties/internal/error-handler",
            streamHelper.c.a("http://apache.org/xml/properties/internal/error-handler"));
        config.setProperty("http://apache.org/xml/properties/security-manager",
            streamHelper.c.a("http://apache.org/xml/properties/security-manager"));
      }

      // streamHelper.b.B is cleared before each parse and again in finally, so it keeps nothing
      // from this call after the method ends.
      streamHelper.c.l();
      streamHelper.b.B = null;
      try {
        // Parsing runs through config.f; m and k are converted the same way as in the DOM branch.
        config.f(streamInputSource);
      } catch (m ex) {
        throw q.C2(ex);
      } catch (k ex) {
        throw q.B2(ex);
      } finally {
        streamHelper.b.B = null;
      }
    }
  }
}
