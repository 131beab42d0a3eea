// Part of the backend stand-in for local runs and tests: the OCR service (TextIn paths under
// /textin/): text lines with tesseract, a .docx of the text with pandoc, document text with pdftotext.
package server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Main.*;

/**
 * textin writes the raw body to a temp file and names it by content: .pdf when it starts with
 * %PDF, .docx when it starts with PK, otherwise .img. It hands the file and those two flags to a
 * Work, then deletes the file. Every answer is a Raw with HTTP status 200: code 200 with a result,
 * 40003 for an empty body, or 40400 when a tool fails. lines groups tesseract's word rows by
 * block, paragraph and line.
 */
class Ocr {
    interface Work { Object on(Path f, boolean pdf, boolean zip) throws Exception; }

    static void register() {
        route("POST", "/textin/ai/service/v2/recognize/document", r -> textin(r, (f, pdf, zip) -> map("lines", lines(f))));
        route("POST", "/textin/robot/v1.0/api/doc_restore", r -> textin(r, (f, pdf, zip) -> {
            Path md = Files.createTempFile(tmp, "doc", ".md"), docx = Files.createTempFile(tmp, "doc", ".docx");
            try {
                Files.writeString(md, pdf ? pdfText(f) : image(f));
                Tools.run(120, "pandoc", "-f", "markdown+hard_line_breaks", "-t", "docx", "-o", docx.toString(), md.toString());
                return map("docx", Base64.getEncoder().encodeToString(Files.readAllBytes(docx)));
            } finally {
                Files.deleteIfExists(md);
                Files.deleteIfExists(docx);
            }
        }));
        route("POST", "/textin/ai/service/v1/pdf_to_markdown", r -> textin(r, (f, pdf, zip) -> map("markdown",
                pdf ? pdfText(f) : zip ? Tools.run(120, "pandoc", "-f", "docx", "-t", "plain", f.toString()).trim() : image(f))));
    }

    /** The body is the raw file; answers {"code":200,"message":"success","result":{...}}, errors with another code. */
    static Object textin(Main.Req r, Work w) {
        if (r.body.length == 0) return Raw.json(200, map("code", 40003, "message", "文件为空", "result", null));
        Path f = null;
        try {
            boolean pdf = r.body.length > 4 && new String(r.body, 0, 4).equals("%PDF");
            boolean zip = r.body.length > 2 && r.body[0] == 'P' && r.body[1] == 'K';
            f = Files.createTempFile(tmp, "ocr", pdf ? ".pdf" : zip ? ".docx" : ".img");
            Files.write(f, r.body);
            return Raw.json(200, map("code", 200, "message", "success", "result", w.on(f, pdf, zip)));
        } catch (Exception e) {
            log("textin failed: " + e.getMessage());
            return Raw.json(200, map("code", 40400, "message", "识别失败: " + e.getMessage(), "result", null));
        } finally {
            try { if (f != null) Files.deleteIfExists(f); } catch (Exception ignored) { }
        }
    }

    static String image(Path f) throws Exception {
        return Tools.run(120, "tesseract", f.toString(), "stdout", "-l", "eng", "--psm", "4").trim();
    }

    static String pdfText(Path f) throws Exception {
        return Tools.run(120, "pdftotext", "-layout", f.toString(), "-").trim();
    }

    /** Words grouped into lines from tesseract's TSV; each line is an area of its own (area_index the line's number from 0). */
    static List<Object> lines(Path f) throws Exception {
        String tsv = Tools.run(120, "tesseract", f.toString(), "stdout", "-l", "eng", "--psm", "4", "tsv");
        Map<String, StringBuilder> text = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] c = row.split("\t", -1);
            if (c.length < 12 || !c[0].equals("5") || c[11].isBlank()) continue;
            String key = c[2] + "/" + c[3] + "/" + c[4];
            StringBuilder sb = text.computeIfAbsent(key, k -> new StringBuilder());
            sb.append(sb.length() == 0 ? "" : " ").append(c[11].trim());
        }
        List<Object> out = new ArrayList<>();
        text.forEach((k, v) -> out.add(map("text", v.toString(), "area_index", out.size())));
        return out;
    }
}
