#!/usr/bin/env python3
"""Stand-in for the cyleno licence server, which cannot be had here.

It refuses every licence key: every request gets "403 Forbidden" with a reason text, which the
activation wizard shows as its error. It accepts no key and issues no licence.

Usage: python3 stubs/licenseserver/licenseserver.py [port]   (default 8765, 0 = any free port)
It listens on localhost and prints its activation URL as its first line of output; start the
program with -J-Dcyleno.license.server=<that URL> (the setting LicenseManager reads).
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

REASON = b"this stand-in server accepts no key."


class Refuse(BaseHTTPRequestHandler):
    def refuse(self):
        self.rfile.read(int(self.headers.get("Content-Length") or 0))
        self.send_response(403)
        self.send_header("Content-Type", "text/plain; charset=UTF-8")
        self.send_header("Content-Length", str(len(REASON)))
        self.end_headers()
        self.wfile.write(REASON)

    do_GET = do_POST = do_PUT = refuse


server = HTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Refuse)
print("http://localhost:%d/activate" % server.server_port, flush=True)
server.serve_forever()
