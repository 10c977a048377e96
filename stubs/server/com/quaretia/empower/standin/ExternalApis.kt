// Stand-in for the app's backend (no real server exists here): the services around it — the
// sign-in token exchange, Twilio's proxy, Stripe's OAuth and dashboard link, the Checkr invitation
// page and the uploaded files.
package com.quaretia.empower.standin

import com.quaretia.empower.driver.feature.home.trip.contact.TwilioParticipant
import com.quaretia.empower.driver.feature.home.trip.contact.TwilioSession
import com.quaretia.empower.driver.feature.stripe.data.StripeAccountResponse

internal class ExternalApis(private val b: StandInBackend) {
    private val gson get() = StandInBackend.gson

    /**
     * POST /auth/token, form: grant_type=authorization_code&code=…&redirect_uri=…&client_id=…, or
     * grant_type=refresh_token&refresh_token=…. Answers {"access_token","token_type","expires_in",
     * "refresh_token","driver_id"}; a bad code or refresh token gets 400 {"error":"invalid_grant"}.
     */
    fun token(req: RecordedRequest): Reply {
        if (req.method != "POST") return Reply.json(405, obj("error" to "invalid_request"))
        val f = req.form() + req.query
        fun refused() = Reply.json(400, obj("error" to "invalid_grant"))
        val tokens = when (f["grant_type"]) {
            "authorization_code" -> {
                val code = f["code"] ?: ""
                // Any authorization code of the right shape is accepted, and redirect_uri and
                // client_id are never checked, unlike an OAuth 2.0 server under RFC 6749, which
                // verifies that the code was issued to that client for that redirect URI and
                // rejects a code used twice.
                if (!CODE_FORMAT.matches(code)) return refused()
                b.issueTokens(null)
            }
            "refresh_token" -> {
                val r = f["refresh_token"] ?: ""
                if (r !in b.refreshTokens) return refused()
                b.issueTokens(r)
            }
            else -> return Reply.json(400, obj("error" to "unsupported_grant_type"))
        }
        return Reply.ok(obj("access_token" to tokens.accessToken, "token_type" to "Bearer", "expires_in" to tokens.expiresIn,
            "refresh_token" to tokens.refreshToken, "driver_id" to tokens.driverId))
    }

    /** POST /twilio/{service}/Sessions (Ttl) and /twilio/{service}/Sessions/{session}/Participants (Identifier). */
    fun twilio(req: RecordedRequest): Reply {
        val s = req.path.removePrefix("/twilio/").trim('/').split('/')
        if (req.method != "POST") return Reply.notFound()
        val form = req.form()
        return when {
            s.size == 2 && s[1] == "Sessions" -> {
                val ttl = form["Ttl"]?.toIntOrNull() ?: fail(400, "Ttl required")
                if (ttl <= 0) fail(400, "Ttl must be positive")
                val sid = b.nextId("KC")
                b.twilioSessions[sid] = ArrayList()
                Reply.json(201, gson.toJsonTree(TwilioSession(sid)))
            }
            s.size == 4 && s[1] == "Sessions" && s[3] == "Participants" -> {
                val participants = b.twilioSessions[s[2]] ?: return Reply.notFound()
                val identifier = form["Identifier"]?.takeIf { it.isNotBlank() } ?: fail(400, "Identifier required")
                if (participants.size >= 2) fail(400, "session already has two participants")
                participants.add(identifier)
                // One proxy number per session, as Twilio's proxy hands out.
                val proxy = "+1202555" + (1000 + Math.floorMod(s[2].hashCode(), 9000))
                Reply.json(201, gson.toJsonTree(TwilioParticipant(proxy)))
            }
            else -> Reply.notFound()
        }
    }

    /**
     * POST /stripe/oauth/token?grant_type=authorization_code&code=… → {"stripe_user_id"}; POST
     * /stripe/v1/accounts/{id}/login_links → {"url"}; GET /stripe/express/{id} is the dashboard page.
     */
    fun stripe(req: RecordedRequest): Reply {
        val s = req.path.removePrefix("/stripe/").trim('/').split('/')
        val p = req.query + req.form()
        return when {
            req.method == "POST" && s == listOf("oauth", "token") -> {
                if (p["grant_type"] != "authorization_code") return Reply.json(400, obj("error" to "unsupported_grant_type"))
                val code = p["code"] ?: ""
                if (code.isBlank()) return Reply.json(400, obj("error" to "invalid_grant"))
                // Any non-blank code is accepted, and the same code always gives the same account
                // id, whereas Stripe takes only a code it issued, only once, and requires the
                // platform's secret key as well.
                val account = "acct_" + Integer.toHexString(code.hashCode()).padStart(8, '0')
                b.driver.stripeAccounts.add(account)
                val o = gson.toJsonTree(StripeAccountResponse(account)).asJsonObject
                o.addProperty("token_type", "bearer"); o.addProperty("scope", "read_write"); o.addProperty("livemode", false)
                Reply.ok(o)
            }
            req.method == "POST" && s.size == 4 && s[0] == "v1" && s[1] == "accounts" && s[3] == "login_links" -> {
                if (s[2] !in b.driver.stripeAccounts) return Reply.json(404, obj("error" to obj("type" to "invalid_request_error", "message" to "No such account: ${s[2]}")))
                Reply.ok(obj("object" to "login_link", "created" to System.currentTimeMillis() / 1000, "url" to "${b.stripeBaseUrl}express/${s[2]}"))
            }
            req.method == "GET" && s.size == 2 && s[0] == "express" ->
                Reply.html("<html><body><h1>Stripe Express (stand-in)</h1><p>Account ${s[1]}</p><p>Balance: $${"%.2f".format(b.driver.balance() / 100)}</p></body></html>")
            else -> Reply.notFound()
        }
    }

    /** GET /checkr/invitations/{id}: the page bgInviteUrl points at. */
    fun checkrPage(req: RecordedRequest): Reply {
        val id = req.path.removePrefix("/checkr/invitations/").trim('/')
        if (id != b.driver.checkrInviteId) return Reply.notFound()
        return Reply.html("<html><body><h1>Background check (stand-in)</h1><p>Invitation $id: ${b.driver.checkrStatus}</p></body></html>")
    }

    /** GET /files/{driverId}/{DocumentType}.jpg: an uploaded document's bytes. */
    fun file(req: RecordedRequest): Reply {
        val s = req.path.removePrefix("/files/").trim('/').split('/')
        if (s.size != 2 || s[0] != b.driver.driverId) return Reply.notFound()
        val doc = b.driver.documents.values.firstOrNull { it.url.endsWith("/files/${s[0]}/${s[1]}") } ?: return Reply.notFound()
        return Reply(200, doc.bytes, doc.mimeType)
    }

    companion object {
        /** What an authorization code looks like: 8 to 512 URL-safe characters. */
        val CODE_FORMAT = Regex("^[A-Za-z0-9._~-]{8,512}$")
    }
}
