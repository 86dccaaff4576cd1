# Stand-in for the lottery web sites, which cannot be reached here.
# Serves <folder>/<host>/<path>[?<query>] over HTTP (port 80) and HTTPS (port 443) on 127.0.0.1,
# for GET and POST, with a session cookie; 404 when no such file exists.
# Usage: python3 server.py <folder> <cert.pem> <key.pem>   (start.sh makes the certificate)
import os, ssl, sys, threading, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

folder, cert, key = sys.argv[1:4]


class Handler(BaseHTTPRequestHandler):

    def serve(self):
        self.rfile.read(int(self.headers.get('Content-Length') or 0))  # a POST body is ignored
        host = (self.headers.get('Host') or '').split(':')[0].lower()
        path = os.path.join(folder, host, self.path.split('?')[0].lstrip('/'))
        for name in ([os.path.join(folder, host, self.path.lstrip('/'))] if '?' in self.path else []) + [path]:
            if os.path.isdir(name):
                name = os.path.join(name, 'index.html')
            if os.path.isfile(name):
                with open(name, 'rb') as f:
                    data = f.read()
                self.send_response(200)
                self.send_header('Content-Length', str(len(data)))
                self.send_header('Set-Cookie', 'SESSIONID=%s; Path=/' % uuid.uuid4().hex)
                self.end_headers()
                self.wfile.write(data)
                return
        self.send_error(404)

    do_GET = do_POST = serve


https = ThreadingHTTPServer(('127.0.0.1', 443), Handler)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(cert, key)
https.socket = context.wrap_socket(https.socket, server_side=True)
threading.Thread(target=https.serve_forever, daemon=True).start()
ThreadingHTTPServer(('127.0.0.1', 80), Handler).serve_forever()
