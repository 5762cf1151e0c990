package net.obsavex.x27.export;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

public abstract class AbstractRtfView extends AbstractView {

	/** Initial size of the temporary ByteArrayOutputStream: 4K */
	private static final int OUTPUT_BYTE_ARRAY_INITIAL_SIZE = 4096;

	/**
	 * Default constructor that sets the content type of the view to
	 * <code>application/rtf</code>.
	 */
	public AbstractRtfView() {
		// Spring sends this content type with the response whenever the view renders.
		setContentType("application/rtf");
	}

	@SuppressWarnings({ "unused", "rawtypes" })
	protected final void renderMergedOutputModel(Map model, HttpServletRequest req, HttpServletResponse res) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(OUTPUT_BYTE_ARRAY_INITIAL_SIZE);
	}

	/**
	 * Defaults to true; subclasses may override.
	 */
	protected boolean isSign() {
		return true;
	}
}
