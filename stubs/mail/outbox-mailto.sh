#!/bin/bash
# Stand-in for the desktop mail client: a mailto: handler that appends every message
# it receives to an outbox file ($MAIL_OUTBOX, default ~/mail-outbox.txt) instead of sending it.
# Usage: outbox-mailto.sh 'mailto:to@example.com?subject=...&body=...'
OUTBOX="${MAIL_OUTBOX:-$HOME/mail-outbox.txt}"

decode() {
    local s="${1//\\/\\\\}"
    printf '%b' "${s//%/\\x}"
}

url="${1#mailto:}"
to="${url%%\?*}"
subject=""
body=""
if [[ "$url" == *\?* ]]; then
    IFS='&' read -r -a params <<< "${url#*\?}"
    for p in "${params[@]}"; do
        case "${p%%=*}" in
            subject) subject="${p#*=}" ;;
            body)    body="${p#*=}" ;;
        esac
    done
fi

{
    echo "Date: $(date -R)"
    echo "To: $(decode "$to")"
    echo "Subject: $(decode "$subject")"
    echo
    decode "$body" | tr -d '\r'
    echo
    echo "----"
} >> "$OUTBOX"
