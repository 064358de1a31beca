/*
 * Turns an Authorization or WWW-Authenticate value into a scheme plus one of three content forms:
 * nothing, a single token68, or a map of parameters. parse reads the scheme, tries token68, and
 * falls back to parseAuthParamList when token68 does not reach the end. Every helper takes the
 * input and a start index and returns the parsed piece with the index just past it, or null, so
 * positions flow forward through the chain.
 */
package talvora.city.sdk.oidc.httpAuthentication

/**
 * Parses the raw Authorization header value or WWW-Authenticate challenge into a [HttpAuthentication].
 */
object HttpAuthenticationParser {
    /**
     * Anchored to the whole string and limited to ASCII, so it rejects scheme names that isTChar
     * accepted through non-ASCII letters or digits.
     */
    private val tokenRegex = Regex("^[!#\$%&'*+\\-.^_`|~0-9A-Za-z]+$")

    fun parse(inputRaw: String): HttpAuthentication? {
        val input = inputRaw.trim()
        if (input.isEmpty()) return null

        val tokenResult = parseToken(input, 0)
        if (tokenResult == null) return null
        
        val (scheme, tokenEndPos) = tokenResult
        // parseToken only stops at the first non-token character, so the scheme is just a prefix;
        // this check adds the ASCII-only rule.
        if (!tokenRegex.matches(scheme)) return null

        // Only spaces, not tabs, are skipped between the scheme and its content.
        var pos = skipSpaces(input, tokenEndPos)
        if (pos >= input.length) {
            return HttpAuthentication(HttpAuthenticationScheme(scheme), HttpAuthenticationContent.Empty)
        }

        // Token68 is kept only if nothing but spaces or tabs follows it. For example, realm=x
        // reads as token68 "realm=" with x left over, so it falls through to parameter parsing and
        // becomes realm → x.
        val token68Result = tryParseToken68(input, pos)
        if (token68Result != null) {
            val (tokenStr, newPos) = token68Result
            val validPos = skipBWS(input, newPos)
            if (validPos >= input.length) {
                return HttpAuthentication(HttpAuthenticationScheme(scheme), HttpAuthenticationContent.Token(tokenStr))
            }
        }

        val paramsResult = parseAuthParamList(input, pos)
        val (params, endPos) = paramsResult
        // The parameter list must consume the rest of the input, or the whole value is
        // rejected.
        if (endPos < input.length) {
            return null
        }

        return if (params.isEmpty()) {
            HttpAuthentication(HttpAuthenticationScheme(scheme), HttpAuthenticationContent.Empty)
        } else {
            HttpAuthentication(HttpAuthenticationScheme(scheme), HttpAuthenticationContent.Parameters(params))
        }
    }

    private fun parseToken(input: String, startIdx: Int): Pair<String, Int>? {
        var i = startIdx
        while (i < input.length && isTChar(input[i])) {
            i++
        }
        if (i == startIdx) return null
        return Pair(input.substring(startIdx, i), i)
    }

    /**
     * Uses Unicode-aware isLetterOrDigit, unlike the ASCII-only tokenRegex.
     */
    private fun isTChar(c: Char): Boolean {
        return c.isLetterOrDigit() || "!#\$%&'*+-.^_`|~".indexOf(c) >= 0
    }

    private fun skipSpaces(input: String, startIdx: Int): Int {
        var i = startIdx
        while (i < input.length && input[i] == ' ') {
            i++
        }
        return i
    }

    private fun skipBWS(input: String, startIdx: Int): Int {
        var i = startIdx
        while (i < input.length && (input[i] == ' ' || input[i] == '\t')) {
            i++
        }
        return i
    }

    /**
     * Reads token68 characters, then any run of '=' padding; input that starts with '=' yields
     * null because no leading characters were read.
     */
    private fun tryParseToken68(input: String, startIdx: Int): Pair<String, Int>? {
        val length = input.length
        var i = startIdx
        while (i < length) {
            val char = input[i]
            if (char.isLetterOrDigit() || "-._~+/".indexOf(char) >= 0) {
                i += 1
            } else {
                break
            }
        }
        
        if (i == startIdx) return null
        
        while (i < length && input[i] == '=') {
            i += 1
        }
        return Pair(input.substring(startIdx, i), i)
    }

    /**
     * The first parameter needs no comma; each later one must follow a comma with optional spaces
     * or tabs around it. Parsing stops at the first separator or parameter that fails, and the
     * returned index lets the caller see whether input remained. A repeated key keeps its last
     * value.
     */
    private fun parseAuthParamList(input: String, startIdx: Int): Pair<Map<String, String>, Int> {
        val params = mutableMapOf<String, String>()
        var pos = startIdx
        var firstIteration = true
        
        while (pos < input.length) {
            if (!firstIteration) {
                pos = skipBWS(input, pos)
                if (pos >= input.length || input[pos] != ',') {
                    break
                }
                pos += 1
                pos = skipBWS(input, pos)
            }
            
            val result = parseAuthParam(input, pos)
            if (result == null) {
                break // Stop parsing gracefully
            }
            
            val (key, value, nextPos) = result
            pos = nextPos
            params[key] = value
            firstIteration = false
        }
        return Pair(params, pos)
    }

    /**
     * Returns key, value and the index after the value. Spaces or tabs are allowed on both sides
     * of '=', and an empty value such as a="" makes the parameter invalid.
     */
    private fun parseAuthParam(input: String, startIdx: Int): Triple<String, String, Int>? {
        val keyResult = parseToken(input, startIdx) ?: return null
        val (key, keyEndPos) = keyResult
        val bpos = skipBWS(input, keyEndPos)
        
        if (bpos >= input.length || input[bpos] != '=') {
            return null
        }
        
        val valStartPos = skipBWS(input, bpos + 1)
        val result = parseTokenOrQuotedString(input, valStartPos) ?: return null
        val (value, valEndPos) = result
        if (value.isEmpty()) return null
        
        return Triple(key, value, valEndPos)
    }

    private fun parseTokenOrQuotedString(input: String, startIdx: Int): Pair<String, Int>? {
        if (startIdx >= input.length) return null
        
        return if (input[startIdx] == '"') {
            parseQuotedString(input, startIdx)
        } else {
            parseToken(input, startIdx)
        }
    }

    /**
     * Returns the unescaped content and the index after the closing quote. An unterminated string
     * or a disallowed character gives null. For example, the input "a\"b" yields a"b.
     */
    private fun parseQuotedString(input: String, startIdx: Int): Pair<String, Int>? {
        if (input[startIdx] != '"') return null
        var i = startIdx + 1
        val builder = StringBuilder()
        
        while (i < input.length) {
            when (val char = input[i]) {
                '"' -> return Pair(builder.toString(), i + 1)
                '\\' -> {
                    i += 1
                    if (i >= input.length) return null
                    val quoted = input[i]
                    // A backslash may escape a tab, a space or any visible ASCII character.
                    if (quoted == '\t' || quoted == ' ' || quoted in '!'..'~') {
                        builder.append(quoted)
                        i += 1
                    } else {
                        return null
                    }
                }
                else -> {
                    // Unescaped text allows tab, space and visible ASCII except the double quote
                    // and backslash, which the branches above handle.
                    if (char == '\t' || char == ' ' || char == '!' || char in '#'..'[' || char in ']'..'~') {
                        builder.append(char)
                        i += 1
                    } else {
                        return null
                    }
                }
            }
        }
        return null
    }

    fun isValidToken(str: String): Boolean = 
        str.isNotEmpty() && tokenRegex.matches(str)

    /**
     * Trailing '=' padding is stripped before the characters are checked, so "ab==" is valid but
     * "==" is not.
     */
    fun isValidToken68(str: String): Boolean {
        if (str.isEmpty()) return false
        var end = str.length
        for (i in str.indices.reversed()) {
            if (str[i] != '=') {
                end = i + 1
                break
            }
        }
        if (end == 0) return false 
        val trimmed = str.substring(0, end)
        return trimmed.all { char ->
            char.isLetterOrDigit() || "-._~+/".indexOf(char) >= 0
        }
    }
}
